/*
 * Wraps the view_training_medium_loading layout, whose root is a FrameLayout and which exposes no
 * child fields. inflate builds the tree, and bind only checks the root for null and casts it.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.R;

public final class ViewTrainingMediumLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewTrainingMediumLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrainingMediumLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrainingMediumLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout params,
    // and addView then attaches it only on request.
    View root = inflater.inflate(R.layout.view_training_medium_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrainingMediumLoadingBinding bind(@NonNull View rootView) {
    // Throws NullPointerException("rootView") on a null root before the cast. A non-null root that
    // is not a FrameLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewTrainingMediumLoadingBinding((FrameLayout) rootView);
  }
}
