/*
 * Binds the swipe_linker_tutorial_dialog layout, whose root is a ConstraintLayout, to typed fields
 * for the step indicator circles, the animation, the instruction text switcher, the step label and
 * the navigation buttons. inflate builds the view tree and passes it to bind. bind resolves
 * fourteen children by id in a fixed order and stops at the first one missing, throwing with that
 * id's resource name. contentLayout needs no lookup because it is the root itself, so it and
 * getRoot() return the same object.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.m360.android.design.BorderedTextView;
import com.m360.android.player.R;

public final class SwipeLinkerTutorialDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, which lets the views it references have their visibility changed
   * together.
   */
  @NonNull
  public final Group bottomGroup;

  /**
   * The three step circles are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View circleFirstStep;

  @NonNull
  public final View circleSecondStep;

  @NonNull
  public final View circleThirdStep;

  @NonNull
  public final ImageView circleView;

  /**
   * Holds the same ConstraintLayout as rootView, so changes made through either field affect one
   * view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final LottieAnimationView instructionAnimationView;

  /**
   * A TextSwitcher holds two child views and animates between them when its text changes.
   */
  @NonNull
  public final TextSwitcher instructionTextSwitcher;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final FrameLayout previousButtonContainer;

  @NonNull
  public final View separatorView;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final BorderedTextView stepTextView;

  private SwipeLinkerTutorialDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomGroup, @NonNull View circleFirstStep, @NonNull View circleSecondStep,
      @NonNull View circleThirdStep, @NonNull ImageView circleView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageButton doneButton,
      @NonNull LottieAnimationView instructionAnimationView,
      @NonNull TextSwitcher instructionTextSwitcher, @NonNull Button nextButton,
      @NonNull Button previousButton, @NonNull FrameLayout previousButtonContainer,
      @NonNull View separatorView, @NonNull Button skipButton,
      @NonNull BorderedTextView stepTextView) {
    this.rootView = rootView;
    this.bottomGroup = bottomGroup;
    this.circleFirstStep = circleFirstStep;
    this.circleSecondStep = circleSecondStep;
    this.circleThirdStep = circleThirdStep;
    this.circleView = circleView;
    this.contentLayout = contentLayout;
    this.doneButton = doneButton;
    this.instructionAnimationView = instructionAnimationView;
    this.instructionTextSwitcher = instructionTextSwitcher;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.previousButtonContainer = previousButtonContainer;
    this.separatorView = separatorView;
    this.skipButton = skipButton;
    this.stepTextView = stepTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeLinkerTutorialDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without a container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeLinkerTutorialDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then calls addView itself when attachToParent is true. A null
    // parent with attachToParent true therefore throws NullPointerException.
    View root = inflater.inflate(R.layout.swipe_linker_tutorial_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeLinkerTutorialDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block to the throw below, leaving id set to the view
    // that was not found.
    missingId: {
      id = R.id.bottomGroup;
      Group bottomGroup = rootView.findViewById(id);
      if (bottomGroup == null) {
        break missingId;
      }

      id = R.id.circleFirstStep;
      View circleFirstStep = rootView.findViewById(id);
      if (circleFirstStep == null) {
        break missingId;
      }

      id = R.id.circleSecondStep;
      View circleSecondStep = rootView.findViewById(id);
      if (circleSecondStep == null) {
        break missingId;
      }

      id = R.id.circleThirdStep;
      View circleThirdStep = rootView.findViewById(id);
      if (circleThirdStep == null) {
        break missingId;
      }

      id = R.id.circleView;
      ImageView circleView = rootView.findViewById(id);
      if (circleView == null) {
        break missingId;
      }

      // The content layout is the root view itself.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.doneButton;
      ImageButton doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.instructionAnimationView;
      LottieAnimationView instructionAnimationView = rootView.findViewById(id);
      if (instructionAnimationView == null) {
        break missingId;
      }

      id = R.id.instructionTextSwitcher;
      TextSwitcher instructionTextSwitcher = rootView.findViewById(id);
      if (instructionTextSwitcher == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previousButton;
      Button previousButton = rootView.findViewById(id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.previousButtonContainer;
      FrameLayout previousButtonContainer = rootView.findViewById(id);
      if (previousButtonContainer == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = rootView.findViewById(id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.stepTextView;
      BorderedTextView stepTextView = rootView.findViewById(id);
      if (stepTextView == null) {
        break missingId;
      }

      // The root is cast twice: once for contentLayout partway through the lookups, and once here.
      // The first cast runs before doneButton and the later views are checked. A root that is not
      // a ConstraintLayout therefore throws ClassCastException rather than the missing-view error,
      // even when one of those later views is absent.
      return new SwipeLinkerTutorialDialogBinding((ConstraintLayout) rootView, bottomGroup,
          circleFirstStep, circleSecondStep, circleThirdStep, circleView, contentLayout, doneButton,
          instructionAnimationView, instructionTextSwitcher, nextButton, previousButton,
          previousButtonContainer, separatorView, skipButton, stepTextView);
    }
    // For example, if the layout lacks skipButton, every lookup before it succeeds and the break
    // skips stepTextView. The message then names skipButton's resource, which getResourceName
    // gives in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
