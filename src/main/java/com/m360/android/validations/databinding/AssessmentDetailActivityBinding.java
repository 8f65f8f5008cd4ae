/*
 * Holds typed references to the views of the assessment_detail_activity layout. inflate builds the
 * layout and passes its root to bind. bind looks up each of the fourteen required children by id
 * in a fixed order, wraps the header subtree in its own binding, and only then calls the private
 * constructor. The first id not found ends the search, and its resource name is thrown in a
 * NullPointerException.
 */
package com.m360.android.validations.databinding;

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
import androidx.viewbinding.ViewBindings;
import com.google.android.material.slider.Slider;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.validations.R;

/**
 * Every field is final and set once by the private constructor, so one instance always refers to
 * the views of a single inflated tree.
 */
public final class AssessmentDetailActivityBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot, typed as the CoordinatorLayout that bind
   * casts it to.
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

  private AssessmentDetailActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView conditionText, @NonNull NestedScrollView contentLayout, @NonNull TextView descriptionText, @NonNull TextView descriptionTitle, @NonNull ImageButton failureButton, @NonNull ValidationHeaderPartialBinding header, @NonNull PlaceholderView placeholderView, @NonNull TextView reachedText, @NonNull ImageView resultIcon, @NonNull Slider scoreSlider, @NonNull TextView sliderValue, @NonNull ImageButton successButton, @NonNull TextView titleText, @NonNull ViewFlipper viewFlipper) {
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

  /**
   * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching, so the root's layout
   * params are not resolved against any container.
   */
  @NonNull
  public static AssessmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AssessmentDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so the returned view is the layout's own root.
    // With true, LayoutInflater would return parent instead, and bind would search the wrong root.
    View root = inflater.inflate(R.layout.assessment_detail_activity, parent, false);
    // A caller passing true must also pass a parent; with null, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssessmentDetailActivityBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the first view that was
    // not found.
    int id;
    // Breaking out of this labelled block skips the constructor. For example, if failureButton is
    // missing, id is R.id.failureButton, and the header and every later lookup never run.
    missingId: {
      id = R.id.conditionText;
      TextView conditionText = ViewBindings.findChildViewById(rootView, id);
      if (conditionText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.descriptionTitle;
      TextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitle == null) {
        break missingId;
      }

      id = R.id.failureButton;
      ImageButton failureButton = ViewBindings.findChildViewById(rootView, id);
      if (failureButton == null) {
        break missingId;
      }

      id = R.id.header;
      // Looked up as a plain View because it is handed straight to
      // ValidationHeaderPartialBinding.bind, which binds that subtree.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      ValidationHeaderPartialBinding binding_header = ValidationHeaderPartialBinding.bind(header);

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.reachedText;
      TextView reachedText = ViewBindings.findChildViewById(rootView, id);
      if (reachedText == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      ImageView resultIcon = ViewBindings.findChildViewById(rootView, id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.scoreSlider;
      Slider scoreSlider = ViewBindings.findChildViewById(rootView, id);
      if (scoreSlider == null) {
        break missingId;
      }

      id = R.id.sliderValue;
      TextView sliderValue = ViewBindings.findChildViewById(rootView, id);
      if (sliderValue == null) {
        break missingId;
      }

      id = R.id.successButton;
      ImageButton successButton = ViewBindings.findChildViewById(rootView, id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is cast only here, after every child was found, so a root of another type throws
      // ClassCastException.
      return new AssessmentDetailActivityBinding((CoordinatorLayout) rootView, conditionText, contentLayout, descriptionText, descriptionTitle, failureButton, binding_header, placeholderView, reachedText, resultIcon, scoreSlider, sliderValue, successButton, titleText, viewFlipper);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
