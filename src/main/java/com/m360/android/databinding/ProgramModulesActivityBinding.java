/*
 * Binds program_modules_activity to typed fields under a FrameLayout root: a back image, an error
 * placeholder, a ViewPager for the content, the included loading layout and a TabLayout. inflate
 * always ends in bind. bind resolves each view in a set order and throws, naming the first absent
 * one. The loading child is bound through ViewCourseLoadingBinding before programProgressView is
 * looked up.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.R;
import com.m360.android.design.list.PlaceholderView;

public final class ProgramModulesActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final ViewPager contentView;

  @NonNull
  public final ViewCourseLoadingBinding loading;

  @NonNull
  public final TabLayout programProgressView;

  private ProgramModulesActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backView, @NonNull PlaceholderView errorView, @NonNull ViewPager contentView, @NonNull ViewCourseLoadingBinding loading, @NonNull TabLayout programProgressView) {
    this.rootView = rootView;
    this.backView = backView;
    this.errorView = errorView;
    this.contentView = contentView;
    this.loading = loading;
    this.programProgressView = programProgressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramModulesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramModulesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only shapes the layout params. The root is attached below when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.program_modules_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramModulesActivityBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.contentView;
      ViewPager contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loading;
      // The included layout is found as a plain View and then wrapped. Its own bind casts it to
      // FrameLayout, so a different root type in view_course_loading fails there rather than here.
      View loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }
      ViewCourseLoadingBinding binding_loading = ViewCourseLoadingBinding.bind(loading);

      // This check comes after the loading bind, so a layout that lacks both loading and
      // programProgressView reports loading.
      id = R.id.programProgressView;
      TabLayout programProgressView = ViewBindings.findChildViewById(rootView, id);
      if (programProgressView == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new ProgramModulesActivityBinding((FrameLayout) rootView, backView, errorView, contentView, binding_loading, programProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
