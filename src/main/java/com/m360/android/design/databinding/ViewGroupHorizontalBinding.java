/*
 * Binds the view_group_horizontal layout, whose root is a ConstraintLayout, to eight typed child
 * references: three avatar images, a Barrier, a plain View named groupColor, a group image and two
 * text views. Both inflate methods pass the tree to bind. bind looks up the children in
 * declaration order and throws NullPointerException naming the first id it cannot find. getRoot
 * returns the ConstraintLayout itself, so callers can add it to a container.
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

public final class ViewGroupHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  /**
   * A Barrier is a ConstraintLayout helper. It is bound like the other views and must exist under
   * its id for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View groupColor;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final TextView usersCount;

  private ViewGroupHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView avatar1, @NonNull ShapeableImageView avatar2,
      @NonNull ShapeableImageView avatar3, @NonNull Barrier barrier, @NonNull View groupColor,
      @NonNull ShapeableImageView groupImage, @NonNull TextView groupName,
      @NonNull TextView usersCount) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.barrier = barrier;
    this.groupColor = groupColor;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.usersCount = usersCount;
  }

  /**
   * Covariant return: the ViewBinding contract asks for a View, and this narrows the type to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while passing false lets parent shape the layout params without adding the
    // view. Adding is left to the branch below.
    View root = inflater.inflate(R.layout.view_group_horizontal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupHorizontalBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Order: avatar1, avatar2, avatar3, barrier, groupColor, groupImage, groupName, usersCount.
    // The first null result ends the search, and the views after it are never checked.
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
      // findChildViewById searches the views beneath rootView. The result must be a Barrier, or
      // the assignment throws ClassCastException.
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

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ViewGroupHorizontalBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          barrier, groupColor, groupImage, groupName, usersCount);
    }
    // The resource name of the id that failed gives the message a readable name for the view the
    // tree lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
