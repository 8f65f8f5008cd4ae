/*
 * Wraps the activity_login layout, whose root is a single FrameLayout, in a binding; inflate loads
 * the layout and bind wraps the given view without any child lookups.
 */
package com.m360.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // bind does no ID lookup, so this explicit check is the only guard against a null view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is exposed as frameLayout, so both fields name the same view. The cast
    // throws ClassCastException if the view is not a FrameLayout.
    FrameLayout frameLayout = (FrameLayout) rootView;

    return new ActivityLoginBinding((FrameLayout) rootView, frameLayout);
  }
}
