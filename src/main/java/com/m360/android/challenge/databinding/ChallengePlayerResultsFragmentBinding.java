/*
 * Binds the challenge_player_results_fragment layout, which holds seventeen required children of a
 * ConstraintLayout root. They are three buttons (close, correction, ranking), title, subtitle and
 * description texts, four views prefixed first (icon, image, name, score), three prefixed other
 * (image, rank, score), and four star images. Inflation always flows into bind, which checks the
 * seventeen IDs in alphabetical order and builds the binding only when none is missing. Callers
 * read the public fields directly; getRoot is the only getter.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.challenge.R;

public final class ChallengePlayerResultsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final Button correctionButton;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final TextView firstNameView;

  @NonNull
  public final TextView firstScoreView;

  @NonNull
  public final ImageView otherImageView;

  @NonNull
  public final TextView otherRankView;

  @NonNull
  public final TextView otherScoreView;

  @NonNull
  public final Button rankingButton;

  /**
   * star1 to star4 are four separate fields, each looked up under its own ID; they are not held in
   * an array or list.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Receives the root plus seventeen views, in the same alphabetical order bind finds them; only
   * bind calls it.
   */
  private ChallengePlayerResultsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton, @NonNull Button correctionButton, @NonNull TextView descriptionView, @NonNull ImageView firstIconView, @NonNull ImageView firstImageView, @NonNull TextView firstNameView, @NonNull TextView firstScoreView, @NonNull ImageView otherImageView, @NonNull TextView otherRankView, @NonNull TextView otherScoreView, @NonNull Button rankingButton, @NonNull ImageView star1, @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4, @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.correctionButton = correctionButton;
    this.descriptionView = descriptionView;
    this.firstIconView = firstIconView;
    this.firstImageView = firstImageView;
    this.firstNameView = firstNameView;
    this.firstScoreView = firstScoreView;
    this.otherImageView = otherImageView;
    this.otherRankView = otherRankView;
    this.otherScoreView = otherScoreView;
    this.rankingButton = rankingButton;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returned as ConstraintLayout, the type the root was cast to in bind.
    return rootView;
  }

  @NonNull
  public static ChallengePlayerResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the root's layout params are not taken from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to shape the root's layout params. Passing false keeps the returned
    // view the layout root rather than the parent.
    View root = inflater.inflate(R.layout.challenge_player_results_fragment, parent, false);
    // Attachment is manual, happens after inflation, and requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first, so whichever null check triggers the break leaves id on
    // that view's ID.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.correctionButton;
      Button correctionButton = ViewBindings.findChildViewById(rootView, id);
      if (correctionButton == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.firstIconView;
      ImageView firstIconView = ViewBindings.findChildViewById(rootView, id);
      if (firstIconView == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      ImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      id = R.id.firstNameView;
      TextView firstNameView = ViewBindings.findChildViewById(rootView, id);
      if (firstNameView == null) {
        break missingId;
      }

      id = R.id.firstScoreView;
      TextView firstScoreView = ViewBindings.findChildViewById(rootView, id);
      if (firstScoreView == null) {
        break missingId;
      }

      id = R.id.otherImageView;
      ImageView otherImageView = ViewBindings.findChildViewById(rootView, id);
      if (otherImageView == null) {
        break missingId;
      }

      id = R.id.otherRankView;
      TextView otherRankView = ViewBindings.findChildViewById(rootView, id);
      if (otherRankView == null) {
        break missingId;
      }

      id = R.id.otherScoreView;
      TextView otherScoreView = ViewBindings.findChildViewById(rootView, id);
      if (otherScoreView == null) {
        break missingId;
      }

      id = R.id.rankingButton;
      Button rankingButton = ViewBindings.findChildViewById(rootView, id);
      if (rankingButton == null) {
        break missingId;
      }

      // Example: with the first eleven views found, a layout that lacks star1 breaks here and the
      // exception names star1. star2 through titleView are then never looked up.
      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only after all seventeen checks pass, so no field is ever null. The cast needs the
      // top view to be a ConstraintLayout.
      return new ChallengePlayerResultsFragmentBinding((ConstraintLayout) rootView, closeButton, correctionButton, descriptionView, firstIconView, firstImageView, firstNameView, firstScoreView, otherImageView, otherRankView, otherScoreView, rankingButton, star1, star2, star3, star4, subtitleView, titleView);
    }
    // Only the earliest missing ID reaches this message; later absent views are not reported in
    // the same exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
