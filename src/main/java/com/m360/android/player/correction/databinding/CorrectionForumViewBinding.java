/*
 * Gives typed access to a correction forum page: the inflate overloads build the tree and hand its
 * root to bind, which resolves six required children by id in a fixed order and returns a binding
 * holding them, or throws naming the first id not found. bind casts the root to ConstraintLayout
 * without a check.
 */
package com.m360.android.player.correction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsView;
import com.m360.android.richtext.RichTextView;

/**
 * Binds R.layout.correction_forum_view_older, the forum page of the older correction screen
 * (player/correction/view): the correction's title and explanation with the readMoreView that
 * the SeeMoreTogglers use, above the older forum highlights view; the root, with its constraints,
 * is the rootView.
 */
public final class CorrectionForumViewBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore frees the plain name for the public rootView field.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ConstraintLayout correctionContainer;

  @NonNull
  public final NestedScrollView correctionScrollView;

  @NonNull
  public final RichTextView correctionView;

  @NonNull
  public final ForumHighlightsView forumHighlights;

  @NonNull
  public final TextView readMoreView;

  /**
   * The root itself, under its layout id.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleView;

  private CorrectionForumViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout correctionContainer, @NonNull NestedScrollView correctionScrollView,
      @NonNull RichTextView correctionView, @NonNull ForumHighlightsView forumHighlights,
      @NonNull TextView readMoreView, @NonNull TextView titleView) {
    this.rootView_ = rootView;
    // Both root fields hold the same view, so getRoot() and rootView are interchangeable.
    this.rootView = rootView;
    this.correctionContainer = correctionContainer;
    this.correctionScrollView = correctionScrollView;
    this.correctionView = correctionView;
    this.forumHighlights = forumHighlights;
    this.readMoreView = readMoreView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static CorrectionForumViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the XML are dropped, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrectionForumViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching is done afterwards by
    // addView, and attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.correction_forum_view_older, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrectionForumViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was missing and
    // skips the remaining lookups.
    missingId: {
      id = R.id.correctionContainer;
      // The lookup searches the root's descendants; a view found under the id but of another type
      // fails with ClassCastException at this assignment, not through the missing-id path.
      ConstraintLayout correctionContainer = ViewBindings.findChildViewById(rootView, id);
      if (correctionContainer == null) {
        break missingId;
      }

      id = R.id.correctionScrollView;
      NestedScrollView correctionScrollView = ViewBindings.findChildViewById(rootView, id);
      if (correctionScrollView == null) {
        break missingId;
      }

      id = R.id.correctionView;
      RichTextView correctionView = ViewBindings.findChildViewById(rootView, id);
      if (correctionView == null) {
        break missingId;
      }

      id = R.id.forumHighlights;
      ForumHighlightsView forumHighlights = ViewBindings.findChildViewById(rootView, id);
      if (forumHighlights == null) {
        break missingId;
      }

      id = R.id.readMoreView;
      TextView readMoreView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CorrectionForumViewBinding((ConstraintLayout) rootView, correctionContainer,
          correctionScrollView, correctionView, forumHighlights, readMoreView, titleView);
    }
    // getResourceName yields the package:type/entry name of the missing id, which is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
