/*
 * Binds the views of the area_image_view layout to typed fields, so callers can reach them without
 * repeated lookups. inflate adds the layout's contents straight into a parent the caller supplies,
 * then passes that parent to bind. bind searches under the parent for six required IDs. It either
 * builds the binding or throws an exception that names the first ID it could not find.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.R;

public final class AreaImageViewBinding implements ViewBinding {
  /**
   * Root that the IDs were looked up under; when the binding comes from inflate, this is the
   * parent that was passed in, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View answerView;

  @NonNull
  public final Guideline answerXGuideline;

  @NonNull
  public final Guideline answerYGuideline;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressView;

  /**
   * Private, so the only way to get an instance is bind, which has already checked every argument.
   */
  private AreaImageViewBinding(@NonNull View rootView, @NonNull View answerView,
      @NonNull Guideline answerXGuideline, @NonNull Guideline answerYGuideline,
      @NonNull ConstraintLayout imageContainer, @NonNull ImageView imageView,
      @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.answerView = answerView;
    this.answerXGuideline = answerXGuideline;
    this.answerYGuideline = answerYGuideline;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout is attached to parent and the binding is rooted at parent, so a null parent
    // leaves nothing to bind; this check fails at once and names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this overload attaches the inflated views to parent right away, which
    // is why bind is handed parent rather than the return value.
    inflater.inflate(R.layout.area_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AreaImageViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step stores its ID in id before searching, so a break leaves id holding
    // the first ID that was not found, in the order listed here.
    missingId: {
      id = R.id.answerView;
      View answerView = ViewBindings.findChildViewById(rootView, id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.answerXGuideline;
      Guideline answerXGuideline = ViewBindings.findChildViewById(rootView, id);
      if (answerXGuideline == null) {
        break missingId;
      }

      id = R.id.answerYGuideline;
      Guideline answerYGuideline = ViewBindings.findChildViewById(rootView, id);
      if (answerYGuideline == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; no partially filled binding is returned.
      return new AreaImageViewBinding((View) rootView, answerView, answerXGuideline,
          answerYGuideline, imageContainer, imageView, progressView);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message; the
    // lookups after the missing one are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
