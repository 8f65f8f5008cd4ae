/*
 * Binds the view_user_avatar_small layout, which consists of one ShapeableImageView serving as
 * both root and avatar. The inflate overloads create the view and pass it to bind, which validates
 * it with a null check and a cast and stores it twice.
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

public final class ViewUserAvatarSmallBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView avatar;

  private ViewUserAvatarSmallBinding(@NonNull ShapeableImageView rootView,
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
  public static ViewUserAvatarSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserAvatarSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the avatar itself. addView attaches it only
    // when asked, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.view_user_avatar_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserAvatarSmallBinding bind(@NonNull View rootView) {
    // A null root is rejected with NullPointerException("rootView"). A wrong view type surfaces as
    // ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the avatar is the root view, so bind has no missing-ID path.
    ShapeableImageView avatar = (ShapeableImageView) rootView;

    return new ViewUserAvatarSmallBinding((ShapeableImageView) rootView, avatar);
  }
}
