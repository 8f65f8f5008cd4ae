/*
 * Binds the done_button layout, whose root view is itself the button, so the binding holds one
 * view under two names. Both inflate overloads end in bind, which casts the root instead of
 * searching by id.
 */
package com.m360.android.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.classroom.R;
import com.m360.android.design.NoMultiClickButton;

public final class DoneButtonBinding implements ViewBinding {
  @NonNull
  private final NoMultiClickButton rootView;

  @NonNull
  public final NoMultiClickButton nextButton;

  private DoneButtonBinding(@NonNull NoMultiClickButton rootView,
      @NonNull NoMultiClickButton nextButton) {
    // After bind, rootView and nextButton are the same object, so either reference reaches the
    // button.
    this.rootView = rootView;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public NoMultiClickButton getRoot() {
    return rootView;
  }

  @NonNull
  public static DoneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DoneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.done_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DoneButtonBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, and casting null would succeed silently,
    // producing a binding with null fields. A null root is therefore rejected here, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed because the root is the button. A root of any other class throws
    // ClassCastException here.
    NoMultiClickButton nextButton = (NoMultiClickButton) rootView;

    return new DoneButtonBinding((NoMultiClickButton) rootView, nextButton);
  }
}
