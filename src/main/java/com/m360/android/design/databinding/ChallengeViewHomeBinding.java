/*
 * Holds typed references to the sixteen child views of the challenge_view_home layout, whose root
 * is a ConstraintLayout. Callers either inflate a fresh copy, optionally attaching it to a parent,
 * or bind an existing view tree. Both paths end in bind, which looks up each required ID in a
 * fixed order and builds the binding only when every one is present. A missing view raises a
 * NullPointerException that names the first absent ID, so the layout and this class must keep the
 * same set of IDs and view types.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ChallengeViewHomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the incoming view to that class, which lets
   * getRoot return it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four avatar slots are separate IDs held as four named fields rather than a collection, and
   * all four must exist in the layout.
   */
  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  @NonNull
  public final ShapeableImageView avatar4;

  /**
   * A ConstraintLayout helper that is found by ID just like the visible children, so it is
   * required as well.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView challengersCountView;

  @NonNull
  public final ImageView challengersImageView;

  @NonNull
  public final TextView challengersNameView;

  @NonNull
  public final ShapeableImageView courseImageView;

  @NonNull
  public final TextView courseNameView;

  /**
   * Plain View, since only its presence and position matter to the lookup; any view class carrying
   * this ID satisfies it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView progressTextView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView remainingTimeView;

  @NonNull
  public final TextView totalRanksView;

  @NonNull
  public final ImageView trophyView;

  /**
   * Private, so every instance comes from bind after all sixteen lookups have passed.
   */
  private ChallengeViewHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar1, @NonNull ShapeableImageView avatar2,
      @NonNull ShapeableImageView avatar3, @NonNull ShapeableImageView avatar4,
      @NonNull Barrier barrier, @NonNull TextView challengersCountView,
      @NonNull ImageView challengersImageView, @NonNull TextView challengersNameView,
      @NonNull ShapeableImageView courseImageView, @NonNull TextView courseNameView,
      @NonNull View divider, @NonNull TextView progressTextView, @NonNull ProgressBar progressView,
      @NonNull TextView remainingTimeView, @NonNull TextView totalRanksView,
      @NonNull ImageView trophyView) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.barrier = barrier;
    this.challengersCountView = challengersCountView;
    this.challengersImageView = challengersImageView;
    this.challengersNameView = challengersNameView;
    this.courseImageView = courseImageView;
    this.courseNameView = courseNameView;
    this.divider = divider;
    this.progressTextView = progressTextView;
    this.progressView = progressView;
    this.remainingTimeView = remainingTimeView;
    this.totalRanksView = totalRanksView;
    this.trophyView = trophyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeViewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a parent until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeViewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when a parent is given. The parent only supplies layout
    // params, and attaching is done by hand below, so root stays the inflated view instead of the
    // parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.challenge_view_home, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeViewHomeBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is updated before each search, so breaking out leaves id on the first
    // missing view. For example, if avatar1 through avatar4 and barrier are found but
    // challengersCountView is absent, id holds R.id.challengersCountView when control reaches the
    // throw.
    missingId: {
      id = R.id.avatar1;
      ShapeableImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ShapeableImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ShapeableImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      ShapeableImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.barrier;
      // Each lookup assigns the generic result to the declared type, so a view with the right ID
      // but the wrong class fails here with ClassCastException, not with the missing-ID error.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.challengersCountView;
      TextView challengersCountView = ViewBindings.findChildViewById(rootView, id);
      if (challengersCountView == null) {
        break missingId;
      }

      id = R.id.challengersImageView;
      ImageView challengersImageView = ViewBindings.findChildViewById(rootView, id);
      if (challengersImageView == null) {
        break missingId;
      }

      id = R.id.challengersNameView;
      TextView challengersNameView = ViewBindings.findChildViewById(rootView, id);
      if (challengersNameView == null) {
        break missingId;
      }

      id = R.id.courseImageView;
      ShapeableImageView courseImageView = ViewBindings.findChildViewById(rootView, id);
      if (courseImageView == null) {
        break missingId;
      }

      id = R.id.courseNameView;
      TextView courseNameView = ViewBindings.findChildViewById(rootView, id);
      if (courseNameView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.remainingTimeView;
      TextView remainingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeView == null) {
        break missingId;
      }

      id = R.id.totalRanksView;
      TextView totalRanksView = ViewBindings.findChildViewById(rootView, id);
      if (totalRanksView == null) {
        break missingId;
      }

      id = R.id.trophyView;
      ImageView trophyView = ViewBindings.findChildViewById(rootView, id);
      if (trophyView == null) {
        break missingId;
      }

      // The cast runs only after all sixteen children were found; a root of any other class then
      // fails with ClassCastException.
      return new ChallengeViewHomeBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          avatar4, barrier, challengersCountView, challengersImageView, challengersNameView,
          courseImageView, courseNameView, divider, progressTextView, progressView, remainingTimeView,
          totalRanksView, trophyView);
    }
    // getResourceName gives the readable resource name of the missing ID, so the message points at
    // the layout entry rather than at a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
