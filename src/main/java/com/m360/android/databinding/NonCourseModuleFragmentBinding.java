/*
 * Binds the non-course module screen, whose CoordinatorLayout root contains a bottom sheet, a
 * rich-text description and a module card view. inflate builds the layout detached, attaches it on
 * request and passes it to bind. bind finds the three children by id and throws a
 * NullPointerException naming the first one missing.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;
import com.m360.android.navigation.program.modules.view.ModuleView;
import com.m360.android.richtext.RichTextView;

public final class NonCourseModuleFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RichTextView descriptionView;

  @NonNull
  public final ModuleView moduleView;

  private NonCourseModuleFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RichTextView descriptionView,
      @NonNull ModuleView moduleView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.descriptionView = descriptionView;
    this.moduleView = moduleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonCourseModuleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonCourseModuleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only provides layout parameters here, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.non_course_module_fragment, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonCourseModuleFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order. A missing bottomSheet is reported even if the other two views
    // are also absent, because the block exits at the first gap.
    missingId: {
      id = R.id.bottomSheet;
      LinearLayout bottomSheet = rootView.findViewById(id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      RichTextView descriptionView = rootView.findViewById(id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.moduleView;
      ModuleView moduleView = rootView.findViewById(id);
      if (moduleView == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new NonCourseModuleFragmentBinding((CoordinatorLayout) rootView, bottomSheet,
          descriptionView, moduleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
