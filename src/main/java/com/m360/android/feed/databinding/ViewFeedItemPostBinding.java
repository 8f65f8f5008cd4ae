/*
 * Holds direct references to the views of an inflated view_feed_item_post layout, so callers do
 * not repeat id lookups. Either inflate overload inflates the layout and passes its root to bind.
 * bind looks up each required child by id, wraps five included sub-layouts in their own binding
 * classes, and passes everything to the private constructor. The first id that cannot be found
 * ends the lookup with a NullPointerException naming that id, so a returned instance has every
 * field non-null. Fields are final and set once, and getRoot returns the same view that
 * postFeedItem holds.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.databinding.ViewAutomatedTranslationMenuBinding;
import com.m360.android.feed.R;

public final class ViewFeedItemPostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final ImageView attachmentImage;

  /**
   * Built by ViewFeedItemAuthorBinding.bind on the child found under author_layout; that call
   * checks the children of the included layout, not this class.
   */
  @NonNull
  public final ViewFeedItemAuthorBinding authorLayout;

  @NonNull
  public final ViewAutomatedTranslationMenuBinding automatedTranslationMenu;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ViewFeedItemCourseElementPreviewBinding courseElementPreview;

  @NonNull
  public final View itemDivider;

  @NonNull
  public final ViewFeedItemLastreplyBinding lastReply;

  @NonNull
  public final ViewFeedItemLikecommentcountsBinding likeComments;

  @NonNull
  public final View pinnedBar;

  /**
   * A ConstraintLayout Group draws nothing itself; changing its visibility applies to the views it
   * references in the layout.
   */
  @NonNull
  public final Group pinnedContainer;

  @NonNull
  public final View pinnedDivider;

  @NonNull
  public final TextView pinnedText;

  /**
   * Same object as rootView, so reading it is equivalent to calling getRoot().
   */
  @NonNull
  public final ConstraintLayout postFeedItem;

  @NonNull
  public final LinearLayout previews;

  /**
   * Hosts Compose content inside this View layout and shows nothing until content is set on it.
   */
  @NonNull
  public final ComposeView richText;

  @NonNull
  public final TextView seeReplies;

  private ViewFeedItemPostBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionButton,
      @NonNull ImageView attachmentImage, @NonNull ViewFeedItemAuthorBinding authorLayout,
      @NonNull ViewAutomatedTranslationMenuBinding automatedTranslationMenu,
      @NonNull LinearLayout contentContainer,
      @NonNull ViewFeedItemCourseElementPreviewBinding courseElementPreview,
      @NonNull View itemDivider, @NonNull ViewFeedItemLastreplyBinding lastReply,
      @NonNull ViewFeedItemLikecommentcountsBinding likeComments, @NonNull View pinnedBar,
      @NonNull Group pinnedContainer, @NonNull View pinnedDivider, @NonNull TextView pinnedText,
      @NonNull ConstraintLayout postFeedItem, @NonNull LinearLayout previews,
      @NonNull ComposeView richText, @NonNull TextView seeReplies) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.attachmentImage = attachmentImage;
    this.authorLayout = authorLayout;
    this.automatedTranslationMenu = automatedTranslationMenu;
    this.contentContainer = contentContainer;
    this.courseElementPreview = courseElementPreview;
    this.itemDivider = itemDivider;
    this.lastReply = lastReply;
    this.likeComments = likeComments;
    this.pinnedBar = pinnedBar;
    this.pinnedContainer = pinnedContainer;
    this.pinnedDivider = pinnedDivider;
    this.pinnedText = pinnedText;
    this.postFeedItem = postFeedItem;
    this.previews = previews;
    this.richText = richText;
    this.seeReplies = seeReplies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must place getRoot() in a hierarchy.
   */
  @NonNull
  public static ViewFeedItemPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false here, so a non-null parent only supplies layout params. Any
    // requested attach happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_feed_item_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated view, for example one being reused. It throws
   * NullPointerException rather than returning null when a required child is absent.
   */
  @NonNull
  public static ViewFeedItemPostBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the block is left early it still holds the id of the
    // view that was missing.
    int id;
    // Each failed check breaks out of this labeled block to the error path at the end; only a full
    // pass reaches the return inside.
    missingId: {
      id = R.id.actionButton;
      // The generic result is cast to ImageView at this assignment, so a view with this id of an
      // incompatible class throws ClassCastException here instead of reaching the null check.
      ImageView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.attachmentImage;
      ImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = R.id.author_layout;
      // Included layouts are first found as plain Views and then bound with their own bind, which
      // can throw for an id missing inside that sub-layout.
      View authorLayout = ViewBindings.findChildViewById(rootView, id);
      if (authorLayout == null) {
        break missingId;
      }
      ViewFeedItemAuthorBinding binding_authorLayout = ViewFeedItemAuthorBinding.bind(authorLayout);

      id = R.id.automatedTranslationMenu;
      View automatedTranslationMenu = ViewBindings.findChildViewById(rootView, id);
      if (automatedTranslationMenu == null) {
        break missingId;
      }
      ViewAutomatedTranslationMenuBinding binding_automatedTranslationMenu = ViewAutomatedTranslationMenuBinding.bind(automatedTranslationMenu);

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.courseElementPreview;
      View courseElementPreview = ViewBindings.findChildViewById(rootView, id);
      if (courseElementPreview == null) {
        break missingId;
      }
      ViewFeedItemCourseElementPreviewBinding binding_courseElementPreview = ViewFeedItemCourseElementPreviewBinding.bind(courseElementPreview);

      id = R.id.itemDivider;
      View itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.lastReply;
      View lastReply = ViewBindings.findChildViewById(rootView, id);
      if (lastReply == null) {
        break missingId;
      }
      ViewFeedItemLastreplyBinding binding_lastReply = ViewFeedItemLastreplyBinding.bind(lastReply);

      id = R.id.like_comments;
      View likeComments = ViewBindings.findChildViewById(rootView, id);
      if (likeComments == null) {
        break missingId;
      }
      ViewFeedItemLikecommentcountsBinding binding_likeComments = ViewFeedItemLikecommentcountsBinding.bind(likeComments);

      id = R.id.pinnedBar;
      View pinnedBar = ViewBindings.findChildViewById(rootView, id);
      if (pinnedBar == null) {
        break missingId;
      }

      id = R.id.pinnedContainer;
      Group pinnedContainer = ViewBindings.findChildViewById(rootView, id);
      if (pinnedContainer == null) {
        break missingId;
      }

      id = R.id.pinnedDivider;
      View pinnedDivider = ViewBindings.findChildViewById(rootView, id);
      if (pinnedDivider == null) {
        break missingId;
      }

      id = R.id.pinnedText;
      TextView pinnedText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedText == null) {
        break missingId;
      }

      // The post item is the root itself, so it is taken by cast instead of a child lookup; a root
      // that is not a ConstraintLayout throws ClassCastException here, before previews is checked.
      ConstraintLayout postFeedItem = (ConstraintLayout) rootView;

      id = R.id.previews;
      LinearLayout previews = ViewBindings.findChildViewById(rootView, id);
      if (previews == null) {
        break missingId;
      }

      id = R.id.richText;
      ComposeView richText = ViewBindings.findChildViewById(rootView, id);
      if (richText == null) {
        break missingId;
      }

      id = R.id.seeReplies;
      TextView seeReplies = ViewBindings.findChildViewById(rootView, id);
      if (seeReplies == null) {
        break missingId;
      }

      return new ViewFeedItemPostBinding((ConstraintLayout) rootView, actionButton, attachmentImage,
          binding_authorLayout, binding_automatedTranslationMenu, contentContainer,
          binding_courseElementPreview, itemDivider, binding_lastReply, binding_likeComments,
          pinnedBar, pinnedContainer, pinnedDivider, pinnedText, postFeedItem, previews, richText,
          seeReplies);
    }
    // getResourceName yields the package:type/name form for the message; for example, a missing
    // seeReplies gives a name ending in id/seeReplies.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
