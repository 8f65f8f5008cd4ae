/*
 * Binds a header layout's child views to typed final fields. The layout is only ever placed under
 * a caller-supplied parent: inflate adds the layout's contents into that parent and then binds the
 * parent itself, so the parent becomes the root. bind can also be called on its own with any view
 * that already holds these children. It either returns a complete binding with every field set or
 * throws, never a partial one.
 */
package com.m360.android.mygroups.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.mygroups.R;

public final class ViewGroupHeaderBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView groupImage;

  @NonNull
  public final ImageView groupImageOverlay;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final TextView usersCount;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ViewGroupHeaderBinding(@NonNull View rootView, @NonNull ShapeableImageView avatar1,
      @NonNull ShapeableImageView avatar2, @NonNull ShapeableImageView avatar3,
      @NonNull View divider, @NonNull ImageView groupImage, @NonNull ImageView groupImageOverlay,
      @NonNull TextView groupName, @NonNull LinearLayout membersContainer,
      @NonNull TextView usersCount) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.divider = divider;
    this.groupImage = groupImage;
    this.groupImageOverlay = groupImageOverlay;
    this.groupName = groupName;
    this.membersContainer = membersContainer;
    this.usersCount = usersCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation alone does not stop a null; failing here gives the
    // message "parent" before any inflation work.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to parent, which
    // is why the return value is ignored and parent is passed to bind.
    inflater.inflate(R.layout.view_group_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewGroupHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below, and the block cannot
    // finish normally because its last statement returns.
    missingId: {
      id = R.id.avatar1;
      // The lookup is generic, so a view with this id but an unrelated class fails with
      // ClassCastException here rather than being reported as missing.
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.groupImage;
      ImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.groupImageOverlay;
      ImageView groupImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (groupImageOverlay == null) {
        break missingId;
      }

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.membersContainer;
      LinearLayout membersContainer = ViewBindings.findChildViewById(rootView, id);
      if (membersContainer == null) {
        break missingId;
      }

      id = R.id.usersCount;
      TextView usersCount = ViewBindings.findChildViewById(rootView, id);
      if (usersCount == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view.
      return new ViewGroupHeaderBinding(rootView, avatar1, avatar2, avatar3, divider, groupImage,
          groupImageOverlay, groupName, membersContainer, usersCount);
    }
    // id still holds the first id whose lookup failed; if avatar2 and usersCount are both absent,
    // the message names avatar2 because it is checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
