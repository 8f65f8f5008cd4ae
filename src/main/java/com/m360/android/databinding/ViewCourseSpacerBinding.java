package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

/**
 * A view binding for the {@code view_course_spacer} layout.
 * <p>
 * This class gives you type-safe access to the views within the layout
 * and allows you to easily inflate, bind, and use this layout in your code.
 */
public final class ViewCourseSpacerBinding implements ViewBinding {
  /**
   * The layout has no child views with IDs, so the root is the only reference kept.
   */
  @NonNull
  private final FrameLayout rootView;

  private ViewCourseSpacerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a {@link ViewCourseSpacerBinding} from a {@link LayoutInflater}.
   *
   * @param inflater - Inflater used to inflate the layout.
   *
   * @return The newly created {@link ViewCourseSpacerBinding}.
   */
  @NonNull
  public static ViewCourseSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a {@link ViewCourseSpacerBinding} from a {@link LayoutInflater}.
   *
   * @param inflater - Inflater used to inflate the layout.
   *
   * @param parent - Parent view that the inflated layout will be attached to.
   *
   * @param attachToParent - If false, the inflated layout will not be attached to {@code parent}.
   *
   * @return The newly created {@link ViewCourseSpacerBinding}.
   */
  @NonNull
  public static ViewCourseSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the FrameLayout root, not the parent, is passed to bind.
    View root = inflater.inflate(R.layout.view_course_spacer, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind {@link ViewCourseSpacerBinding} from a root {@link View}.
   *
   * @param rootView - The root view from which to source views.
   *
   * @return A newly created {@link ViewCourseSpacerBinding}.
   */
  @NonNull
  public static ViewCourseSpacerBinding bind(@NonNull View rootView) {
    // Explicit check because there are no child lookups that would otherwise fail first on a null
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FrameLayout.
    return new ViewCourseSpacerBinding((FrameLayout) rootView);
  }
}
