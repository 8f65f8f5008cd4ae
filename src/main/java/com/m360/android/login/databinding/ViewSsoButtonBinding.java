/*
 * Wraps the view_sso_button layout, whose whole tree is a single Button, in a binding that exposes
 * only that root. Both inflate overloads end in bind, so a view inflated here and a view bound
 * later pass through the same null check and cast.
 */
package com.m360.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class ViewSsoButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  private ViewSsoButtonBinding(@NonNull Button rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSsoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSsoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sso_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSsoButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child IDs are looked up; the root itself must be a Button or the cast throws.
    return new ViewSsoButtonBinding((Button) rootView);
  }
}
