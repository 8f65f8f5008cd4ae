/*
 * Binds the assessment detail screen's layout to typed view fields. inflate builds the tree from
 * R.layout.assessment_detail_activity and hands its root to bind. bind looks up each required id
 * in a fixed order, wraps the included header in its own ValidationHeaderPartialBinding, and
 * passes everything to the private constructor. Fields are final and set once, so an instance
 * stays tied to the tree it was built from. A missing id stops binding with a NullPointerException
 * that names that resource.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;
import com.m360.android.design.list.PlaceholderView;
import com.m360.mobile.validations.R;

public final class AssessmentDetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root View to CoordinatorLayout, so a layout with a
   * different root type throws ClassCastException there.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView conditionText;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView descriptionTitle;

  @NonNull
  public final ImageButton failureButton;

  /**
   * Holds the binding for the header sub-layout found under R.id.header, not the raw header view.
   */
  @NonNull
  public final ValidationHeaderPartialBinding header;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final TextView reachedText;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final Slider scoreSlider;

  @NonNull
  public final TextView sliderValue;

  @NonNull
  public final ImageButton successButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Private, so bind is the only place in this class that creates an instance, and it does so only
   * after every view was found non-null.
   */
  private AssessmentDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView conditionText, @NonNull NestedScrollView contentLayout,
      @NonNull TextView descriptionText, @NonNull TextView descriptionTitle,
      @NonNull ImageButton failureButton, @NonNull ValidationHeaderPartialBinding header,
      @NonNull PlaceholderView placeholderView, @NonNull TextView reachedText,
      @NonNull ImageView resultIcon, @NonNull Slider scoreSlider, @NonNull TextView sliderValue,
      @NonNull ImageButton successButton, @NonNull TextView titleText,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.conditionText = conditionText;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.descriptionTitle = descriptionTitle;
    this.failureButton = failureButton;
    this.header = header;
    this.placeholderView = placeholderView;
    this.reachedText = reachedText;
    this.resultIcon = resultIcon;
    this.scoreSlider = scoreSlider;
    this.sliderValue = sliderValue;
    this.successButton = successButton;
    this.titleText = titleText;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a parent and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static AssessmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssessmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout params without
    // attaching the root. Attaching with true would make inflate return the parent rather than
    // this layout's root, which bind needs; the addView below attaches it instead when asked.
    View root = inflater.inflate(R.layout.assessment_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssessmentDetailActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in order and the first null breaks out of this block, so only the first missing
    // id is reported and later ids are never searched. Reaching the return means every view was
    // found.
    missingId: {
      id = R.id.conditionText;
      TextView conditionText = rootView.findViewById(id);
      if (conditionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      NestedScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = rootView.findViewById(id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.failureButton;
      ImageButton failureButton = rootView.findViewById(id);
      if (failureButton == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because only its existence is checked here. Its children are
      // then bound by ValidationHeaderPartialBinding.bind, and anything that call throws leaves
      // this method before the remaining lookups.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      ValidationHeaderPartialBinding binding_header = ValidationHeaderPartialBinding.bind(header);

      id = R.id.placeholderView;
      PlaceholderView placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.reachedText;
      TextView reachedText = rootView.findViewById(id);
      if (reachedText == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      ImageView resultIcon = rootView.findViewById(id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.scoreSlider;
      Slider scoreSlider = rootView.findViewById(id);
      if (scoreSlider == null) {
        break missingId;
      }

      id = R.id.sliderValue;
      TextView sliderValue = rootView.findViewById(id);
      if (sliderValue == null) {
        break missingId;
      }

      id = R.id.successButton;
      ImageButton successButton = rootView.findViewById(id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new AssessmentDetailActivityBinding((CoordinatorLayout) rootView, conditionText,
          contentLayout, descriptionText, descriptionTitle, failureButton, binding_header,
          placeholderView, reachedText, resultIcon, scoreSlider, sliderValue, successButton,
          titleText, viewFlipper);
    }
    // getResourceName gives the full package:type/entry name, so a missing titleText yields a
    // message ending in ":id/titleText". This String shares the label's name, which Java allows
    // because labels have their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
