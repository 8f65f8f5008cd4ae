package com.m360.android.databinding;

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
import com.m360.android.R;

/**
 * A view binding for the {@code view_group_header} layout.
 * <p>
 * This class gives you type-safe access to the views within the layout
 * and allows you to easily inflate, bind, and use this layout in your code.
 */
public final class ViewGroupHeaderBinding implements ViewBinding {
  /**
   * The root is typed as plain View because this layout is merged into a caller-supplied parent;
   * the parent becomes the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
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

  /**
   * Inflate a {@link ViewGroupHeaderBinding} from a {@link LayoutInflater}.
   *
   * @param inflater - Inflater used to inflate the layout.
   *
   * @param parent - The layout will be inflated into this {@link ViewGroup}.
   *
   * @return The newly created {@link ViewGroupHeaderBinding}.
   */
  @NonNull
  public static ViewGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory here since the layout has no root of its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Uses the two-argument inflate, which attaches the layout's children directly to parent.
    inflater.inflate(R.layout.view_group_header, parent);
    // Binds against the parent, so child lookups search the parent's whole subtree, including any
    // views it already held.
    return bind(parent);
  }

  /**
   * Bind {@link ViewGroupHeaderBinding} from a root {@link View}.
   *
   * @param rootView - The root view from which to source views.
   *
   * @return A newly created {@link ViewGroupHeaderBinding}.
   */
  @NonNull
  public static ViewGroupHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in field order; the first missing view ends the search and id names it in the
    // exception.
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

      // No cast is applied, so any View type is accepted as root.
      return new ViewGroupHeaderBinding(rootView, avatar1, avatar2, avatar3, divider, groupImage,
          groupImageOverlay, groupName, membersContainer, usersCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
