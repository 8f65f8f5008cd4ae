/*
 * Binding for view_course_loading, which exposes only its FrameLayout root and has no child
 * fields. inflate, and the other bindings that include this layout, all reach bind, which performs
 * no id lookups.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.m360.android.R;

public final class ViewCourseLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ViewCourseLoadingBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCourseLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCourseLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_course_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCourseLoadingBinding bind(@NonNull View rootView) {
    // No views are looked up, so this cannot throw the missing-view error. It only requires the
    // root to be a FrameLayout, else ClassCastException.
    return new ViewCourseLoadingBinding((FrameLayout) rootView);
  }
}
