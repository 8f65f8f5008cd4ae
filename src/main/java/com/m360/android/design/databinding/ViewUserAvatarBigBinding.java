/*
 * Binds the view_user_avatar_big layout, whose root is itself a ShapeableImageView, so rootView
 * and avatar are the same object. inflate creates the view and passes it to bind, which does no
 * child lookup and so cannot report a missing ID.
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

public final class ViewUserAvatarBigBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView avatar;

  private ViewUserAvatarBigBinding(@NonNull ShapeableImageView rootView,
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
  public static ViewUserAvatarBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserAvatarBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params without attaching, and attaches only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_user_avatar_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserAvatarBigBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException naming rootView. A non-null root of another type
    // throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The avatar is the root itself, not a child, so no ID search is needed.
    ShapeableImageView avatar = (ShapeableImageView) rootView;

    return new ViewUserAvatarBigBinding((ShapeableImageView) rootView, avatar);
  }
}
