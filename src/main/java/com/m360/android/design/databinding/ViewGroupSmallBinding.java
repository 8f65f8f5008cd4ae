/*
 * Binds the view_group_small layout, rooted in a ConstraintLayout, to ten typed child views: three
 * avatar images, a Barrier, a groupColor view, a group ImageView with an overlay view, a groupName
 * text, a groupNameGuide view and a usersCount text. Both inflate methods pass the inflated tree
 * to bind. bind resolves every child by id in a fixed order and either builds the immutable
 * binding or throws an exception naming the first id it could not find.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewGroupSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View groupColor;

  /**
   * A plain ImageView here, while the other group bindings in this package type groupImage as
   * ShapeableImageView. Shape-related calls therefore need a cast.
   */
  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final View groupImageOverlay;

  @NonNull
  public final TextView groupName;

  /**
   * Typed as a plain View, like groupColor and groupImageOverlay. Only View methods are available
   * without a cast.
   */
  @NonNull
  public final View groupNameGuide;

  @NonNull
  public final TextView usersCount;

  /**
   * The parameter order must match the field order. Several parameters share the View or
   * ShapeableImageView type, so a swap would compile silently.
   */
  private ViewGroupSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar1, @NonNull ShapeableImageView avatar2,
      @NonNull ShapeableImageView avatar3, @NonNull Barrier barrier, @NonNull View groupColor,
      @NonNull ImageView groupImage, @NonNull View groupImageOverlay, @NonNull TextView groupName,
      @NonNull View groupNameGuide, @NonNull TextView usersCount) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.barrier = barrier;
    this.groupColor = groupColor;
    this.groupImage = groupImage;
    this.groupImageOverlay = groupImageOverlay;
    this.groupName = groupName;
    this.groupNameGuide = groupNameGuide;
    this.usersCount = usersCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params suited to parent without adding
    // it.
    View root = inflater.inflate(R.layout.view_group_small, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupSmallBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups follow declaration order, from avatar1 to usersCount. If groupImageOverlay and
    // groupName were both missing, only groupImageOverlay would be reported.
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

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.groupColor;
      View groupColor = ViewBindings.findChildViewById(rootView, id);
      if (groupColor == null) {
        break missingId;
      }

      id = R.id.groupImage;
      // The view under this id must be an ImageView or a subclass of it, or the assignment throws
      // ClassCastException.
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupImageOverlay;
      View groupImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (groupImageOverlay == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.groupNameGuide;
      View groupNameGuide = ViewBindings.findChildViewById(rootView, id);
      if (groupNameGuide == null) {
        break missingId;
      }

      id = R.id.usersCount;
      TextView usersCount = ViewBindings.findChildViewById(rootView, id);
      if (usersCount == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root must be a ConstraintLayout for the
      // cast to work.
      return new ViewGroupSmallBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          barrier, groupColor, groupImage, groupImageOverlay, groupName, groupNameGuide, usersCount);
    }
    // Translates the id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
