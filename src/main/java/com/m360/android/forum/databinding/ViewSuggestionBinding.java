/*
 * Binds the suggestion item layout to typed references for its name text, two images and an
 * overlay view. inflate creates the tree and passes it to bind. bind treats the root itself as the
 * constraintLayout field and looks up the other four children in order. If a lookup fails, bind
 * throws naming that ID.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.forum.R;

/**
 * Unlike the forum bindings, one public field here refers to the root view rather than a child.
 */
public final class ViewSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final View unselectableOverlay;

  @NonNull
  public final ShapeableImageView userImage;

  private ViewSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ShapeableImageView groupImage,
      @NonNull TextView name, @NonNull View unselectableOverlay,
      @NonNull ShapeableImageView userImage) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.groupImage = groupImage;
    this.name = name;
    this.unselectableOverlay = unselectableOverlay;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is created without being attached; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.view_suggestion, parent, false);
    // Manual attach, which requires parent to be non-null when this flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuggestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is needed because the root is this view, but the cast throws if the root is not
      // a ConstraintLayout.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.groupImage;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.unselectableOverlay;
      View unselectableOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unselectableOverlay == null) {
        break missingId;
      }

      id = R.id.userImage;
      ShapeableImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // rootView is cast again here, and the result is the same object already held in
      // constraintLayout.
      return new ViewSuggestionBinding((ConstraintLayout) rootView, constraintLayout, groupImage,
          name, unselectableOverlay, userImage);
    }
    // If, say, name is found but unselectableOverlay is not, id still holds
    // R.id.unselectableOverlay and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
