/*
 * Wraps the challengers intro layout, whose root is itself a ChallengersView. The binding
 * therefore exposes that one view twice, as the root and as challengersView, and both are the same
 * object.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.challenge.R;
import com.m360.android.design.challenge.ChallengersView;

public final class ChallengePlayerIntroChallengersViewBinding implements ViewBinding {
  @NonNull
  private final ChallengersView rootView;

  @NonNull
  public final ChallengersView challengersView;

  private ChallengePlayerIntroChallengersViewBinding(@NonNull ChallengersView rootView,
      @NonNull ChallengersView challengersView) {
    this.rootView = rootView;
    this.challengersView = challengersView;
  }

  @Override
  @NonNull
  public ChallengersView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerIntroChallengersViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerIntroChallengersViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. The view is added
    // separately only when asked, so attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.challenge_player_intro_challengers_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerIntroChallengersViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ChallengersView fails here with a ClassCastException.
    ChallengersView challengersView = (ChallengersView) rootView;
    return new ChallengePlayerIntroChallengersViewBinding((ChallengersView) rootView,
        challengersView);
  }
}
