/*
 * Holds typed references to the views of the correction_forum_view layout so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind finds each required child by id and builds the holder only when all eight are
 * present. The scroll-view root is kept privately and returned by getRoot, while the public
 * rootView field is an inner ConstraintLayout that carries that id. A missing child makes bind
 * throw, naming the first id that was absent.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.forumhighlights.ForumHighlightsView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class CorrectionForumViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView_;

  @NonNull
  public final Barrier bottomBarrier;

  @NonNull
  public final ConstraintLayout correctionContainer;

  @NonNull
  public final NestedScrollView correctionScrollView;

  @NonNull
  public final ComposeView correctionView;

  @NonNull
  public final ForumHighlightsView forumHighlights;

  @NonNull
  public final PlaceholderView forumPlaceholder;

  /**
   * An inner ConstraintLayout found by its id, not the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  private CorrectionForumViewBinding(@NonNull NestedScrollView rootView_,
      @NonNull Barrier bottomBarrier, @NonNull ConstraintLayout correctionContainer,
      @NonNull NestedScrollView correctionScrollView, @NonNull ComposeView correctionView,
      @NonNull ForumHighlightsView forumHighlights, @NonNull PlaceholderView forumPlaceholder,
      @NonNull ConstraintLayout rootView, @NonNull TextView titleView) {
    this.rootView_ = rootView_;
    this.bottomBarrier = bottomBarrier;
    this.correctionContainer = correctionContainer;
    this.correctionScrollView = correctionScrollView;
    this.correctionView = correctionView;
    this.forumHighlights = forumHighlights;
    this.forumPlaceholder = forumPlaceholder;
    this.rootView = rootView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView_;
  }

  @NonNull
  public static CorrectionForumViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrectionForumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root and not parent, while
    // parent still supplies layout params. With attachToParent true and parent null, the addView
    // below throws a NullPointerException.
    View root = inflater.inflate(R.layout.correction_forum_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrectionForumViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labelled block leaves id
    // holding the view that was missing, and the code after the block turns it into the error
    // message. Lookups run in this order, so if both bottomBarrier and titleView are absent, only
    // bottomBarrier is reported.
    missingId: {
      id = R.id.bottomBarrier;
      Barrier bottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarrier == null) {
        break missingId;
      }

      id = R.id.correctionContainer;
      ConstraintLayout correctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (correctionContainer == null) {
        break missingId;
      }

      id = R.id.correctionScrollView;
      // A second NestedScrollView inside the layout, separate from the root that bind receives.
      NestedScrollView correctionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (correctionScrollView == null) {
        break missingId;
      }

      id = R.id.correctionView;
      ComposeView correctionView = ViewBindings.findChildViewById(rootView, id);
      if (correctionView == null) {
        break missingId;
      }

      id = R.id.forumHighlights;
      ForumHighlightsView forumHighlights = ViewBindings.findChildViewById(rootView, id);
      if (forumHighlights == null) {
        break missingId;
      }

      id = R.id.forumPlaceholder;
      PlaceholderView forumPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (forumPlaceholder == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView1 because the parameter already uses the name rootView.
      ConstraintLayout rootView1 = ViewBindings.findChildViewById(rootView, id);
      if (rootView1 == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's outermost view is a NestedScrollView. Binding any other root
      // type throws ClassCastException.
      return new CorrectionForumViewBinding((NestedScrollView) rootView, bottomBarrier,
          correctionContainer, correctionScrollView, correctionView, forumHighlights,
          forumPlaceholder, rootView1, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
