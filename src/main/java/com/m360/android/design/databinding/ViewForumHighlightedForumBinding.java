/*
 * Typed references to the views a merge layout adds to an existing parent: the flipper, three
 * message views, the see-more view, the empty view and the error view. Because the layout has no
 * root of its own, inflating always needs a parent and the binding's root is that parent; bind
 * resolves all seven children and throws with the first missing id's name.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.design.R;
import com.m360.android.design.forumhighlights.ForumHighlightView;
import com.m360.android.design.forumhighlights.ForumHighlightsEmptyView;
import com.m360.android.design.forumhighlights.ForumHighlightsSeeMoreView;

/**
 * Binds the views that R.layout.view_forum_highlighted_forum merges into its parent: a flipper
 * over the loading, content, empty and error states.
 */
public final class ViewForumHighlightedForumBinding implements ViewBinding {
  /**
   * Typed as a plain ViewGroup because the root is whichever parent the layout was merged into.
   */
  @NonNull
  private final ViewGroup rootView;

  /**
   * Typed only as View, so callers get nothing beyond View's methods without a cast.
   */
  @NonNull
  public final View error;

  @NonNull
  public final ForumHighlightView message1;

  @NonNull
  public final ForumHighlightView message2;

  @NonNull
  public final ForumHighlightView message3;

  @NonNull
  public final ForumHighlightsEmptyView noForum;

  @NonNull
  public final ForumHighlightsSeeMoreView seeMore;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ViewForumHighlightedForumBinding(@NonNull ViewGroup rootView, @NonNull View error, @NonNull ForumHighlightView message1, @NonNull ForumHighlightView message2, @NonNull ForumHighlightView message3, @NonNull ForumHighlightsEmptyView noForum, @NonNull ForumHighlightsSeeMoreView seeMore, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.error = error;
    this.message1 = message1;
    this.message2 = message2;
    this.message3 = message3;
    this.noForum = noForum;
    this.seeMore = seeMore;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumHighlightedForumBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A merge layout cannot be inflated without a parent to receive its children, so a null parent
    // fails here, naming the parameter, rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing the parent without an attach flag attaches the merged children to it directly.
    inflater.inflate(R.layout.view_forum_highlighted_forum, parent);
    // Binds against the parent, since the merged views are its children and there is no separate
    // root.
    return bind(parent);
  }

  @NonNull
  public static ViewForumHighlightedForumBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out with id naming it; later ids are not checked.
    missingId: {
      id = R.id.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.message1;
      ForumHighlightView message1 = ViewBindings.findChildViewById(rootView, id);
      if (message1 == null) {
        break missingId;
      }

      id = R.id.message2;
      ForumHighlightView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.message3;
      ForumHighlightView message3 = ViewBindings.findChildViewById(rootView, id);
      if (message3 == null) {
        break missingId;
      }

      id = R.id.noForum;
      ForumHighlightsEmptyView noForum = ViewBindings.findChildViewById(rootView, id);
      if (noForum == null) {
        break missingId;
      }

      id = R.id.seeMore;
      ForumHighlightsSeeMoreView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Built only when every lookup succeeded; the parent becomes the root that getRoot returns.
      return new ViewForumHighlightedForumBinding((ViewGroup) rootView, error, message1, message2, message3, noForum, seeMore, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
