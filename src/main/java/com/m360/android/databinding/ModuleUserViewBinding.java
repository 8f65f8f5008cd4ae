/*
 * Binds a layout whose only view is a RoundedImageView, so the root and authorImageView are the
 * same object. inflate creates the view detached, adds it to a parent if asked, and passes it to
 * bind. bind checks for null and casts without any id lookup.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ModuleUserViewBinding implements ViewBinding {
  @NonNull
  private final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView authorImageView;

  private ModuleUserViewBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView authorImageView) {
    this.rootView = rootView;
    this.authorImageView = authorImageView;
  }

  @Override
  @NonNull
  public RoundedImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.module_user_view, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleUserViewBinding bind(@NonNull View rootView) {
    // The only failures here are this null check and a ClassCastException from the casts below
    // when the root is not a RoundedImageView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RoundedImageView authorImageView = (RoundedImageView) rootView;

    return new ModuleUserViewBinding((RoundedImageView) rootView, authorImageView);
  }
}
