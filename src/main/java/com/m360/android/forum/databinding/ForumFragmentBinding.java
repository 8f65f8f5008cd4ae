/*
 * Binds the forum screen layout, whose root is a FrameLayout, to typed references for ten child
 * views, including two RecyclerViews, a SwipeRefreshLayout, a ComposeView, a CreatePostBar and a
 * PlaceholderView. inflate builds the view tree and hands it to bind, or bind is called on a view
 * already inflated from the same layout. bind resolves the ids one at a time in the order the
 * fields are declared. The first one missing stops the search with a NullPointerException that
 * names it, so a returned binding has every field non-null.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.AttachmentView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.forum.R;
import com.m360.android.forum.ui.createpost.view.CreatePostBar;

public final class ForumFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AttachmentView attachmentView;

  @NonNull
  public final ImageView closeReplyButton;

  /**
   * Typed as a plain View, so any widget carrying this id satisfies the lookup.
   */
  @NonNull
  public final View closeReplyGuide;

  @NonNull
  public final ComposeView composeViewForBanner;

  @NonNull
  public final CreatePostBar createPostBar;

  @NonNull
  public final ConstraintLayout createPostBarContainer;

  /**
   * This field and recyclerView share the RecyclerView type and differ only by id, so exchanging
   * the two ids in the layout would exchange the lists here without any error.
   */
  @NonNull
  public final RecyclerView mentionSuggestionsView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private; bind is the only caller and passes only views it has already found.
   */
  private ForumFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AttachmentView attachmentView, @NonNull ImageView closeReplyButton,
      @NonNull View closeReplyGuide, @NonNull ComposeView composeViewForBanner,
      @NonNull CreatePostBar createPostBar, @NonNull ConstraintLayout createPostBarContainer,
      @NonNull RecyclerView mentionSuggestionsView, @NonNull PlaceholderView placeholderView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.attachmentView = attachmentView;
    this.closeReplyButton = closeReplyButton;
    this.closeReplyGuide = closeReplyGuide;
    this.composeViewForBanner = composeViewForBanner;
    this.createPostBar = createPostBar;
    this.createPostBarContainer = createPostBarContainer;
    this.mentionSuggestionsView = mentionSuggestionsView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForumFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the root to a container
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attachToRoot false. Attaching happens
    // below through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.forum_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this labeled block skips the constructor and lands on the exception below. id
    // keeps the last id assigned, which is the one that failed.
    missingId: {
      id = R.id.attachmentView;
      // The lookup is generic, so the result is cast to the declared type on assignment. A view
      // that has the right id but another class throws ClassCastException, not the missing-id
      // message.
      AttachmentView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.closeReplyButton;
      ImageView closeReplyButton = ViewBindings.findChildViewById(rootView, id);
      if (closeReplyButton == null) {
        break missingId;
      }

      id = R.id.closeReplyGuide;
      View closeReplyGuide = ViewBindings.findChildViewById(rootView, id);
      if (closeReplyGuide == null) {
        break missingId;
      }

      id = R.id.composeViewForBanner;
      ComposeView composeViewForBanner = ViewBindings.findChildViewById(rootView, id);
      if (composeViewForBanner == null) {
        break missingId;
      }

      id = R.id.createPostBar;
      CreatePostBar createPostBar = ViewBindings.findChildViewById(rootView, id);
      if (createPostBar == null) {
        break missingId;
      }

      id = R.id.createPostBarContainer;
      ConstraintLayout createPostBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (createPostBarContainer == null) {
        break missingId;
      }

      id = R.id.mentionSuggestionsView;
      RecyclerView mentionSuggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (mentionSuggestionsView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a wrong root type surfaces only after all ten children
      // have been found.
      return new ForumFragmentBinding((FrameLayout) rootView, attachmentView, closeReplyButton,
          closeReplyGuide, composeViewForBanner, createPostBar, createPostBarContainer,
          mentionSuggestionsView, placeholderView, recyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry name. Example: a missing
    // recyclerView yields a message ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
