/*
 * Binds the views of course_activity to typed fields under a FrameLayout root: a back image, an
 * error placeholder, a fragment container and an included loading layout. Both inflate overloads
 * end in bind. bind looks up each required view in a fixed order and throws on the first one that
 * is absent. The loading view is wrapped in its own ViewCourseLoadingBinding, so this bind also
 * depends on that class's bind.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.R;
import com.m360.android.design.list.PlaceholderView;

public final class CourseActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ViewCourseLoadingBinding loading;

  private CourseActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backView, @NonNull PlaceholderView errorView, @NonNull FrameLayout fragmentContainer, @NonNull ViewCourseLoadingBinding loading) {
    this.rootView = rootView;
    this.backView = backView;
    this.errorView = errorView;
    this.fragmentContainer = fragmentContainer;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent. Attaching is done by hand below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.course_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseActivityBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being checked. When a lookup fails and the block is left early, the
    // exception names that exact view, and no further lookups run.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading;
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      ViewCourseLoadingBinding binding_loading = ViewCourseLoadingBinding.bind(loading);

      return new CourseActivityBinding((FrameLayout) rootView, backView, errorView, fragmentContainer, binding_loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
