/*
 * Binds the view_user_avatar_medium layout, whose single view is a ShapeableImageView acting as
 * both the root and the avatar. inflate creates that view and hands it to bind, which only checks
 * for null and casts, so both fields end up holding one reference.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewUserAvatarMediumBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView avatar;

  private ViewUserAvatarMediumBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView avatar) {
    this.rootView = rootView;
    this.avatar = avatar;
  }

  @NonNull
  @Override
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserAvatarMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserAvatarMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens through addView when requested,
    // and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.view_user_avatar_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserAvatarMediumBinding bind(@NonNull View rootView) {
    // Fails with NullPointerException("rootView") on null. Any non-null view that is not a
    // ShapeableImageView fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as the root, because the layout has no child to look up.
    ShapeableImageView avatar = (ShapeableImageView) rootView;

    return new ViewUserAvatarMediumBinding((ShapeableImageView) rootView, avatar);
  }
}
