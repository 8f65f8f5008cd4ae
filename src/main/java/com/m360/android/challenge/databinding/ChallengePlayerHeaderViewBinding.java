/*
 * Holds typed references to the eight views of the challenge player header. inflate adds the
 * layout's views into a given parent and then binds that parent. Because the parent becomes the
 * root, the binding wraps a container the caller already owns rather than a new view. bind looks
 * up each child by ID and either returns a fully filled binding or throws.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.challenge.R;

public final class ChallengePlayerHeaderViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout bonusContainer;

  @NonNull
  public final ProgressBar bonusProgressView;

  @NonNull
  public final TextView bonusTextView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final ImageView userImageView;

  private ChallengePlayerHeaderViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout bonusContainer, @NonNull ProgressBar bonusProgressView,
      @NonNull TextView bonusTextView, @NonNull ImageButton closeButton,
      @NonNull TextView progressView, @NonNull TextView scoreView,
      @NonNull ConstraintLayout topContainer, @NonNull ImageView userImageView) {
    this.rootView = rootView;
    this.bonusContainer = bonusContainer;
    this.bonusProgressView = bonusProgressView;
    this.bonusTextView = bonusTextView;
    this.closeButton = closeButton;
    this.progressView = progressView;
    this.scoreView = scoreView;
    this.topContainer = topContainer;
    this.userImageView = userImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with
    // the argument name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent and
    // returns parent, so bind searches for the children under parent.
    inflater.inflate(R.layout.challenge_player_header_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChallengePlayerHeaderViewBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the view that could not be found.
    int id;
    // Lookups run in field order and stop at the first absent view. For example, if bonusContainer
    // and bonusProgressView are found but bonusTextView is not, id stays R.id.bonusTextView and
    // the remaining five lookups never run.
    missingId: {
      id = R.id.bonusContainer;
      ConstraintLayout bonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (bonusContainer == null) {
        break missingId;
      }

      id = R.id.bonusProgressView;
      ProgressBar bonusProgressView = ViewBindings.findChildViewById(rootView, id);
      if (bonusProgressView == null) {
        break missingId;
      }

      id = R.id.bonusTextView;
      TextView bonusTextView = ViewBindings.findChildViewById(rootView, id);
      if (bonusTextView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.progressView;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.scoreView;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      return new ChallengePlayerHeaderViewBinding(rootView, bonusContainer, bonusProgressView,
          bonusTextView, closeButton, progressView, scoreView, topContainer, userImageView);
    }
    // Turns the numeric ID into its resource name so the exception message names the absent view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
