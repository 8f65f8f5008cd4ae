/*
 * Binds the create-post bar layout, a ConstraintLayout root, to typed references for its input
 * field, publish button and progress bar, attachment and author images, error, target and
 * templates texts, and a plain View. The root is exposed twice, through getRoot and through
 * contentLayout. Either inflate overload ends in bind. bind looks up the children in field order,
 * casting the root partway through, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.forum.R;

public final class ViewCreatePostBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addAttachment;

  @NonNull
  public final ShapeableImageView authorImage;

  /**
   * Typed only as View, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View clickFeedback;

  /**
   * The same object as the root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView publish;

  @NonNull
  public final ProgressBar publishing;

  @NonNull
  public final TextView target;

  @NonNull
  public final TextView templates;

  /**
   * Private; bind supplies the arguments after every lookup has succeeded.
   */
  private ViewCreatePostBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addAttachment, @NonNull ShapeableImageView authorImage,
      @NonNull View clickFeedback, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView error, @NonNull EditText input, @NonNull ImageView publish,
      @NonNull ProgressBar publishing, @NonNull TextView target, @NonNull TextView templates) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.authorImage = authorImage;
    this.clickFeedback = clickFeedback;
    this.contentLayout = contentLayout;
    this.error = error;
    this.input = input;
    this.publish = publish;
    this.publishing = publishing;
    this.target = target;
    this.templates = templates;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreatePostBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreatePostBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. When attachToParent is true, the root is
    // added below and the parent must not be null.
    View root = inflater.inflate(R.layout.view_create_post_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreatePostBarBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. Example: if input is absent,
    // addAttachment, authorImage, clickFeedback and error have passed, id equals R.id.input, and
    // publish, publishing, target and templates are never searched.
    missingId: {
      id = R.id.addAttachment;
      ImageView addAttachment = ViewBindings.findChildViewById(rootView, id);
      if (addAttachment == null) {
        break missingId;
      }

      id = R.id.authorImage;
      ShapeableImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.clickFeedback;
      View clickFeedback = ViewBindings.findChildViewById(rootView, id);
      if (clickFeedback == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException only after the first three children are found, and before error is
      // searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.error;
      // Each lookup casts its result to the declared type. A view with this id but another class
      // throws ClassCastException instead of the missing-id message.
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.publish;
      ImageView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.publishing;
      ProgressBar publishing = ViewBindings.findChildViewById(rootView, id);
      if (publishing == null) {
        break missingId;
      }

      id = R.id.target;
      TextView target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.templates;
      TextView templates = ViewBindings.findChildViewById(rootView, id);
      if (templates == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object already held in contentLayout.
      return new ViewCreatePostBarBinding((ConstraintLayout) rootView, addAttachment, authorImage,
          clickFeedback, contentLayout, error, input, publish, publishing, target, templates);
    }
    // Reached only by a break, so id names the view that was not found, resolved to its
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
