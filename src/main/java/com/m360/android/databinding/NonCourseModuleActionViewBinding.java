/*
 * Binds the action panel of a non-course module, which holds calendar, address, dates and start
 * controls. The root ConstraintLayout also serves as redirectToProgramContainer. inflate creates
 * the layout detached, attaches it only on request and hands it to bind. bind resolves each child
 * by id in a fixed order and throws on the first id it cannot find, naming that id.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class NonCourseModuleActionViewBinding implements ViewBinding {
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

  /**
   * This holds the root itself, not a separate child, because bind assigns it from the cast root.
   */
  @NonNull
  public final ConstraintLayout redirectToProgramContainer;

  @NonNull
  public final TextView startButton;

  private NonCourseModuleActionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addToCalendarButton, @NonNull ImageView addressImageView,
      @NonNull TextView addressTextView, @NonNull ImageView datesImageView,
      @NonNull TextView datesTextView, @NonNull ConstraintLayout redirectToProgramContainer,
      @NonNull TextView startButton) {
    this.rootView = rootView;
    this.addToCalendarButton = addToCalendarButton;
    this.addressImageView = addressImageView;
    this.addressTextView = addressTextView;
    this.datesImageView = datesImageView;
    this.datesTextView = datesTextView;
    this.redirectToProgramContainer = redirectToProgramContainer;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonCourseModuleActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonCourseModuleActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets a non-null parent supply layout parameters while
    // leaving the root unattached, so bind gets the new view and not the parent.
    View root = inflater.inflate(R.layout.non_course_module_action_view, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonCourseModuleActionViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so the error path can report exactly which view was absent.
    // For example, a layout missing datesTextView fails after the three earlier lookups and
    // reports id/datesTextView.
    missingId: {
      id = R.id.addToCalendarButton;
      TextView addToCalendarButton = rootView.findViewById(id);
      if (addToCalendarButton == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = rootView.findViewById(id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = rootView.findViewById(id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.datesImageView;
      ImageView datesImageView = rootView.findViewById(id);
      if (datesImageView == null) {
        break missingId;
      }

      id = R.id.datesTextView;
      TextView datesTextView = rootView.findViewById(id);
      if (datesTextView == null) {
        break missingId;
      }

      // There is no lookup here, so id still names datesTextView. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      ConstraintLayout redirectToProgramContainer = (ConstraintLayout) rootView;

      id = R.id.startButton;
      TextView startButton = rootView.findViewById(id);
      if (startButton == null) {
        break missingId;
      }

      return new NonCourseModuleActionViewBinding((ConstraintLayout) rootView,
          addToCalendarButton, addressImageView, addressTextView, datesImageView, datesTextView,
          redirectToProgramContainer, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
