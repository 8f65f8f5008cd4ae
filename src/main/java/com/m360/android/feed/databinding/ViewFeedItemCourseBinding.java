/*
 * Binds the view_feed_item_course layout, a ConstraintLayout that combines plain views with four
 * nested sub-layouts, each exposed as its own binding object. The plain views are a title, an
 * image, a comment text, a divider, a Compose host for reactions, a header barrier and a content
 * container. bind walks the ids in a fixed order; for each sub-layout it finds that sub-layout's
 * root view and hands it to the matching binding's bind before moving on. Any missing view aborts
 * the whole bind with an exception, so a caller never receives a partly filled holder.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.feed.R;

public final class ViewFeedItemCourseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the author block; its views are reached through authorLayout rather than
   * directly on this class.
   */
  @NonNull
  public final ViewFeedItemAuthorBinding authorLayout;

  @NonNull
  public final TextView commentsInCourse;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Barrier headerBarrier;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ViewFeedItemLikecommentcountsBinding likeComments;

  @NonNull
  public final ViewFeedItemHeadbandBinding likeHeadband;

  @NonNull
  public final View likeHeadbandDivider;

  /**
   * Hosts Compose content, which is supplied through its setContent call rather than through
   * classic view setters.
   */
  @NonNull
  public final ComposeView reactions;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewFeedItemUsersTextBinding usersLayout;

  private ViewFeedItemCourseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewFeedItemAuthorBinding authorLayout, @NonNull TextView commentsInCourse,
      @NonNull ConstraintLayout content, @NonNull Barrier headerBarrier, @NonNull ImageView image,
      @NonNull ViewFeedItemLikecommentcountsBinding likeComments,
      @NonNull ViewFeedItemHeadbandBinding likeHeadband, @NonNull View likeHeadbandDivider,
      @NonNull ComposeView reactions, @NonNull TextView title,
      @NonNull ViewFeedItemUsersTextBinding usersLayout) {
    this.rootView = rootView;
    this.authorLayout = authorLayout;
    this.commentsInCourse = commentsInCourse;
    this.content = content;
    this.headerBarrier = headerBarrier;
    this.image = image;
    this.likeComments = likeComments;
    this.likeHeadband = likeHeadband;
    this.likeHeadbandDivider = likeHeadbandDivider;
    this.reactions = reactions;
    this.title = title;
    this.usersLayout = usersLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated ConstraintLayout, which bind
    // needs as its root.
    View root = inflater.inflate(R.layout.view_feed_item_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemCourseBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // id is updated before each lookup so that, on break, it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.author_layout;
      // Sub-layout roots are looked up as plain View because only their own bind casts them to a
      // concrete type.
      View authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }
      // Delegating here means a child missing inside the author block throws from
      // ViewFeedItemAuthorBinding.bind, naming that inner id, before this method checks
      // commentsInCourse.
      ViewFeedItemAuthorBinding binding_authorLayout = ViewFeedItemAuthorBinding.bind(authorLayout);

      id = R.id.commentsInCourse;
      TextView commentsInCourse = ViewBindings.findChildViewById(rootView, id);
      if (commentsInCourse == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.headerBarrier;
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.like_comments;
      View likeComments = ViewBindings.findChildViewById(rootView, id);
      if (likeComments == null) {
        break missingId;
      }
      ViewFeedItemLikecommentcountsBinding binding_likeComments
          = ViewFeedItemLikecommentcountsBinding.bind(likeComments);

      id = R.id.like_headband;
      View likeHeadband = ViewBindings.findChildViewById(rootView, id);
      if (likeHeadband == null) {
        break missingId;
      }
      // Built as soon as its root is found, before any later id in this method is checked.
      ViewFeedItemHeadbandBinding binding_likeHeadband = ViewFeedItemHeadbandBinding.bind(likeHeadband);

      id = R.id.like_headband_divider;
      View likeHeadbandDivider = ViewBindings.findChildViewById(rootView, id);
      if (likeHeadbandDivider == null) {
        break missingId;
      }

      id = R.id.reactions;
      ComposeView reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.users_layout;
      View usersLayout = ViewBindings.findChildViewById(rootView, id);
      if (usersLayout == null) {
        break missingId;
      }
      ViewFeedItemUsersTextBinding binding_usersLayout = ViewFeedItemUsersTextBinding.bind(usersLayout);

      // All eleven parts are present here; the nested layouts are passed as their binding objects,
      // while likeHeadbandDivider stays a plain View.
      return new ViewFeedItemCourseBinding((ConstraintLayout) rootView, binding_authorLayout,
          commentsInCourse, content, headerBarrier, image, binding_likeComments,
          binding_likeHeadband, likeHeadbandDivider, reactions, title, binding_usersLayout);
    }
    // Only lookups in this method reach this line; exceptions thrown by the nested bind calls
    // propagate past the labeled block untouched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
