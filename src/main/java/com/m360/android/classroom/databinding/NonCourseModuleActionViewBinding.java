/*
 * Binds the non_course_module_action_view layout, exposing the same six view ids and field types
 * as ClassroomActionViewBinding: four TextViews and two ImageViews under a ConstraintLayout root.
 * inflate creates the tree and delegates to bind. bind may also be called on a tree that already
 * exists. Lookups run in field order and stop at the first absent id, which is turned into its
 * resource name for the thrown NullPointerException. The only state held is the final view
 * references set in the private constructor.
 */
package com.m360.android.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.classroom.R;

public final class NonCourseModuleActionViewBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind produces it by casting the passed view, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addToCalendarButton;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ImageView datesImageView;

  @NonNull
  public final TextView datesTextView;

  @NonNull
  public final TextView startButton;

  private NonCourseModuleActionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addToCalendarButton, @NonNull ImageView addressImageView,
      @NonNull TextView addressTextView, @NonNull ImageView datesImageView,
      @NonNull TextView datesTextView, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.addToCalendarButton = addToCalendarButton;
    this.addressImageView = addressImageView;
    this.addressTextView = addressTextView;
    this.datesImageView = datesImageView;
    this.datesTextView = datesTextView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonCourseModuleActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonCourseModuleActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. With true, the inflater would
    // return parent instead, and bind would search the parent's children.
    View root = inflater.inflate(R.layout.non_course_module_action_view, parent, false);
    // attachToParent true requires a non-null parent; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonCourseModuleActionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addToCalendarButton;
      TextView addToCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendarButton == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.datesImageView;
      ImageView datesImageView = ViewBindings.findChildViewById(rootView, id);
      if (datesImageView == null) {
        break missingId;
      }

      id = R.id.datesTextView;
      TextView datesTextView = ViewBindings.findChildViewById(rootView, id);
      if (datesTextView == null) {
        break missingId;
      }

      id = R.id.startButton;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The binding is built only after all six lookups succeed. The cast to ConstraintLayout is
      // the last check made.
      return new NonCourseModuleActionViewBinding((ConstraintLayout) rootView, addToCalendarButton,
          addressImageView, addressTextView, datesImageView, datesTextView, startButton);
    }
    // If both dates views were absent, id would hold R.id.datesImageView. That lookup comes first
    // and breaks out before datesTextView is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
