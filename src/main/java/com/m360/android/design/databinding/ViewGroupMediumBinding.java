/*
 * Binds the view_group_medium layout, rooted in a ConstraintLayout, to ten typed child views: four
 * avatar images, a Barrier, a plain disabledOverlay view, a groupFirstLetterView text, a group
 * image and two texts. Callers either inflate the layout, optionally adding it to a parent, or
 * pass an existing tree to bind. bind fills each field by id in a fixed order. It returns an
 * immutable binding only when all ten children are present, and otherwise throws an exception
 * naming the first missing one.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewGroupMediumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  @NonNull
  public final ShapeableImageView avatar4;

  @NonNull
  public final Barrier barrier;

  /**
   * Typed as a plain View, so anything beyond View methods needs a cast.
   */
  @NonNull
  public final View disabledOverlay;

  /**
   * A separate TextView from groupImage. Both must exist under their ids for bind to succeed.
   */
  @NonNull
  public final TextView groupFirstLetterView;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView usersCount;

  /**
   * The argument order must match the fields. Several parameters share a type, so swapping two
   * avatars would still compile and would bind the wrong views.
   */
  private ViewGroupMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar1, @NonNull ShapeableImageView avatar2,
      @NonNull ShapeableImageView avatar3, @NonNull ShapeableImageView avatar4,
      @NonNull Barrier barrier, @NonNull View disabledOverlay,
      @NonNull TextView groupFirstLetterView, @NonNull ShapeableImageView groupImage,
      @NonNull TextView groupName, @NonNull TextView usersCount) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.barrier = barrier;
    this.disabledOverlay = disabledOverlay;
    this.groupFirstLetterView = groupFirstLetterView;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.usersCount = usersCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupMediumBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent so its layout params apply, but never attached by the inflater
    // itself.
    View root = inflater.inflate(R.layout.view_group_medium, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupMediumBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The ten lookups run in declaration order, from avatar1 through usersCount. When avatar4 and
    // usersCount are both absent, only avatar4 is reported.
    missingId: {
      id = R.id.avatar1;
      ShapeableImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ShapeableImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ShapeableImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      // The view under each id must have the declared type, or the assignment throws
      // ClassCastException.
      ShapeableImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.disabledOverlay;
      View disabledOverlay = ViewBindings.findChildViewById(rootView, id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = R.id.groupFirstLetterView;
      TextView groupFirstLetterView = ViewBindings.findChildViewById(rootView, id);
      if (groupFirstLetterView == null) {
        break missingId;
      }

      id = R.id.groupImage;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.usersCount;
      TextView usersCount = ViewBindings.findChildViewById(rootView, id);
      if (usersCount == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout. It runs only once every child has been found.
      return new ViewGroupMediumBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          avatar4, barrier, disabledOverlay, groupFirstLetterView, groupImage, groupName,
          usersCount);
    }
    // The numeric id is converted to its resource name so that the exception text identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
