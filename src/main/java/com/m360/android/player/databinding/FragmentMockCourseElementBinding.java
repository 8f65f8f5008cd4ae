/*
 * Binds a layout with a ConstraintLayout root that holds a next button and a title text. inflate
 * creates the view detached and can add it to a parent; bind resolves both children or throws,
 * naming the first one that is absent.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.player.R;

public final class FragmentMockCourseElementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView titleText;

  private FragmentMockCourseElementBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button nextButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMockCourseElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMockCourseElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params without attaching the view.
    // Because addView below is manual, attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mock_course_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMockCourseElementBinding bind(@NonNull View rootView) {
    int id;
    // When a lookup fails, id still holds the absent view's ID as control breaks out.
    missingId: {
      id = R.id.nextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new FragmentMockCourseElementBinding((ConstraintLayout) rootView, nextButton,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
