/*
 * Exposes the score and time rows of the course start button as typed fields, with the root
 * LinearLayout doubling as startView. inflate builds the layout detached and adds it to the parent
 * only when asked. Either path ends in bind, which resolves the six child views by id and stops at
 * the first one absent. The single-argument inflate is the detached case with no parent.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class CourseStartButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scoreContainer;

  @NonNull
  public final TextView scoreLabelView;

  @NonNull
  public final TextView scoreView;

  /**
   * This is the same object as the root, because bind assigns the root view here instead of
   * looking up an id.
   */
  @NonNull
  public final LinearLayout startView;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView timeLabelView;

  @NonNull
  public final TextView timeView;

  private CourseStartButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scoreContainer, @NonNull TextView scoreLabelView,
      @NonNull TextView scoreView, @NonNull LinearLayout startView,
      @NonNull LinearLayout timeContainer, @NonNull TextView timeLabelView,
      @NonNull TextView timeView) {
    this.rootView = rootView;
    this.scoreContainer = scoreContainer;
    this.scoreLabelView = scoreLabelView;
    this.scoreView = scoreView;
    this.startView = startView;
    this.timeContainer = timeContainer;
    this.timeLabelView = timeLabelView;
    this.timeView = timeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseStartButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseStartButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while a non-null parent still supplies
    // layout parameters. Attaching is done explicitly below, so bind receives the inflated view
    // rather than the parent.
    View root = inflater.inflate(R.layout.course_start_button, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseStartButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.scoreContainer;
      LinearLayout scoreContainer = rootView.findViewById(id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.scoreLabelView;
      TextView scoreLabelView = rootView.findViewById(id);
      if (scoreLabelView == null) {
        break missingId;
      }

      id = R.id.scoreView;
      TextView scoreView = rootView.findViewById(id);
      if (scoreView == null) {
        break missingId;
      }

      // startView needs no lookup, so id is not updated here. If the root is not a LinearLayout,
      // the cast throws ClassCastException instead of the missing-view error.
      LinearLayout startView = (LinearLayout) rootView;

      id = R.id.timeContainer;
      LinearLayout timeContainer = rootView.findViewById(id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.timeLabelView;
      TextView timeLabelView = rootView.findViewById(id);
      if (timeLabelView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      return new CourseStartButtonBinding((LinearLayout) rootView, scoreContainer, scoreLabelView,
          scoreView, startView, timeContainer, timeLabelView, timeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
