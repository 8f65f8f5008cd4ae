/*
 * Gives typed access to the child views of a module card, such as its image and overlays, its name
 * and author text, and its avatar, action and locked areas. inflate fills a required parent with
 * the module_view_older layout and treats that parent as the root. bind can also be applied to any
 * existing tree that carries the same ids. bind looks up each child by id in a fixed order and
 * returns a binding only after every lookup succeeds. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;
import com.m360.android.design.BorderedTextView;
import com.m360.android.design.user.UserAvatarsView;

public final class ModuleViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final BorderedTextView authorNameView;

  @NonNull
  public final View imageOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout lockedContainer;

  @NonNull
  public final TextView moduleNameView;

  @NonNull
  public final Button showDescriptionButton;

  @NonNull
  public final ImageView triangleOverlay;

  @NonNull
  public final UserAvatarsView userAvatarsView;

  private ModuleViewBinding(@NonNull View rootView, @NonNull FrameLayout actionContainer,
      @NonNull BorderedTextView authorNameView, @NonNull View imageOverlay,
      @NonNull ImageView imageView, @NonNull LinearLayout lockedContainer,
      @NonNull TextView moduleNameView, @NonNull Button showDescriptionButton,
      @NonNull ImageView triangleOverlay, @NonNull UserAvatarsView userAvatarsView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.authorNameView = authorNameView;
    this.imageOverlay = imageOverlay;
    this.imageView = imageView;
    this.lockedContainer = lockedContainer;
    this.moduleNameView = moduleNameView;
    this.showDescriptionButton = showDescriptionButton;
    this.triangleOverlay = triangleOverlay;
    this.userAvatarsView = userAvatarsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are inflated into the parent, which then doubles as the root, so it cannot be
    // null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the new views to parent and returns
    // parent. The return value is therefore ignored and bind searches parent directly.
    inflater.inflate(R.layout.module_view_older, parent);
    return bind(parent);
  }

  @NonNull
  public static ModuleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup so that, after a break, id names the missing view.
    // Order matters because only the first gap is reported: a tree lacking both imageView and
    // userAvatarsView reports imageView.
    missingId: {
      id = R.id.actionContainer;
      FrameLayout actionContainer = rootView.findViewById(id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.authorNameView;
      BorderedTextView authorNameView = rootView.findViewById(id);
      if (authorNameView == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      // The lookup is typed only as View, so a view of any class carrying this id satisfies it.
      View imageOverlay = rootView.findViewById(id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lockedContainer;
      LinearLayout lockedContainer = rootView.findViewById(id);
      if (lockedContainer == null) {
        break missingId;
      }

      id = R.id.moduleNameView;
      TextView moduleNameView = rootView.findViewById(id);
      if (moduleNameView == null) {
        break missingId;
      }

      id = R.id.showDescriptionButton;
      Button showDescriptionButton = rootView.findViewById(id);
      if (showDescriptionButton == null) {
        break missingId;
      }

      id = R.id.triangleOverlay;
      ImageView triangleOverlay = rootView.findViewById(id);
      if (triangleOverlay == null) {
        break missingId;
      }

      id = R.id.userAvatarsView;
      UserAvatarsView userAvatarsView = rootView.findViewById(id);
      if (userAvatarsView == null) {
        break missingId;
      }

      return new ModuleViewBinding(rootView, actionContainer, authorNameView, imageOverlay,
          imageView, lockedContainer, moduleNameView, showDescriptionButton, triangleOverlay,
          userAvatarsView);
    }
    // getResourceName returns the package:type/entry form, so the message identifies the view by
    // name rather than by its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
