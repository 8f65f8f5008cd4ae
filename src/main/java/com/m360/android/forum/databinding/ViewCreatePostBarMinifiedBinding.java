/*
 * Binds the minified create-post bar layout, a ConstraintLayout root, to typed references for an
 * input field, a publish button and progress bar, attachment and author images, and error and
 * target texts. The root is exposed through both getRoot and contentLayout. Either inflate
 * overload ends in bind. bind looks the children up in field order, casting the root after the
 * second lookup, and throws a NullPointerException naming the first id that is missing.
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

public final class ViewCreatePostBarMinifiedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addAttachment;

  @NonNull
  public final ShapeableImageView authorImage;

  /**
   * The same object as the root rather than a child, so it can never be reported missing.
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

  /**
   * Private; only bind builds instances, with every view already found.
   */
  private ViewCreatePostBarMinifiedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addAttachment, @NonNull ShapeableImageView authorImage,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView error, @NonNull EditText input,
      @NonNull ImageView publish, @NonNull ProgressBar publishing, @NonNull TextView target) {
    this.rootView = rootView;
    this.addAttachment = addAttachment;
    this.authorImage = authorImage;
    this.contentLayout = contentLayout;
    this.error = error;
    this.input = input;
    this.publish = publish;
    this.publishing = publishing;
    this.target = target;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreatePostBarMinifiedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreatePostBarMinifiedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. Attaching happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_create_post_bar_minified, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreatePostBarMinifiedBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup and left unchanged on a break. Example: if publish is
    // missing, id equals R.id.publish, and publishing and target are never searched.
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

      // The root cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException after addAttachment and authorImage are found, but before error is
      // searched.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.error;
      // Results are cast to the declared type on assignment. A view with the right id but another
      // class throws ClassCastException rather than the missing-id message.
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

      // rootView is cast a second time here; it is the same object as contentLayout.
      return new ViewCreatePostBarMinifiedBinding((ConstraintLayout) rootView, addAttachment,
          authorImage, contentLayout, error, input, publish, publishing, target);
    }
    // Only a break reaches this point, so the resource name resolved from id, in
    // package:type/entry form, identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
