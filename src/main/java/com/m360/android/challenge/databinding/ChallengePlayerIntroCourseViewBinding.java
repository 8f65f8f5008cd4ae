/*
 * Binds the challenge_player_intro_course_view layout, whose FrameLayout root holds one child with
 * ID trainingView. bind does not expose that child as a plain view. It wraps the child in
 * ViewTrainingChallengeBinding, so callers get a typed binding for it.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.challenge.R;
import com.m360.android.design.databinding.ViewTrainingChallengeBinding;

public final class ChallengePlayerIntroCourseViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewTrainingChallengeBinding trainingView;

  /**
   * The second field is a nested binding built from the child found under R.id.trainingView.
   */
  private ChallengePlayerIntroCourseViewBinding(@NonNull FrameLayout rootView, @NonNull ViewTrainingChallengeBinding trainingView) {
    this.rootView = rootView;
    this.trainingView = trainingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerIntroCourseViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerIntroCourseViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_player_intro_course_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerIntroCourseViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.trainingView;
      // Looked up as a plain View, because only the nested binding needs its concrete type.
      View trainingView = ViewBindings.findChildViewById(rootView, id);
      if (trainingView == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a view that was found.
      ViewTrainingChallengeBinding binding_trainingView = ViewTrainingChallengeBinding.bind(trainingView);

      return new ChallengePlayerIntroCourseViewBinding((FrameLayout) rootView, binding_trainingView);
    }
    // Reached only when trainingView itself is absent from the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
