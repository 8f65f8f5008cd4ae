/*
 * Binds a layout of a LottieAnimationView, a DotBackgroundView, a bonus text, a plain curtain view
 * and a ChallengePlayerHeader under a ConstraintLayout. inflate creates the tree detached,
 * attaches it to the parent only when asked, and passes it to bind. bind resolves the five
 * children in declaration order and throws NullPointerException naming the first missing one. Only
 * when all five are found does it construct the binding.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.m360.android.challenge.R;
import com.m360.android.challenge.ui.player.ChallengePlayerHeader;
import com.m360.android.challenge.ui.player.DotBackgroundView;

public final class ChallengePlayerCountdownFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Because findChildViewById is generic, a view under this id whose class is not
   * DotBackgroundView throws ClassCastException when assigned in bind.
   */
  @NonNull
  public final DotBackgroundView background;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final View curtainView;

  @NonNull
  public final ChallengePlayerHeader header;

  private ChallengePlayerCountdownFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull DotBackgroundView background,
      @NonNull TextView bonusText, @NonNull View curtainView,
      @NonNull ChallengePlayerHeader header) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.background = background;
    this.bonusText = bonusText;
    this.curtainView = curtainView;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerCountdownFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerCountdownFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_player_countdown_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerCountdownFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // After each break, id names the failed lookup. For example, if animationView and background
    // are found but bonusText is not, the message names R.id.bonusText and curtainView and header
    // are never searched.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.background;
      DotBackgroundView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bonusText;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.curtainView;
      View curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.header;
      ChallengePlayerHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and runs only after all five lookups succeed.
      return new ChallengePlayerCountdownFragmentBinding((ConstraintLayout) rootView,
          animationView, background, bonusText, curtainView, header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
