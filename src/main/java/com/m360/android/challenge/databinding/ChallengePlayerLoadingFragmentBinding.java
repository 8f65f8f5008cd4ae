/*
 * Wraps the loading fragment layout, whose FrameLayout root is the only view it exposes. No
 * children are looked up, so bind cannot fail because of an absent ID.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.challenge.R;

public final class ChallengePlayerLoadingFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ChallengePlayerLoadingFragmentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerLoadingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout params. addView
    // then attaches it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.challenge_player_loading_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerLoadingFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout makes this cast throw a ClassCastException.
    return new ChallengePlayerLoadingFragmentBinding((FrameLayout) rootView);
  }
}
