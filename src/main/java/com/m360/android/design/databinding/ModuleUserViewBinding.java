/*
 * Wraps the module_user_view layout, whose only view is a ShapeableImageView, so the root and
 * authorImageView are one object. inflate creates the view, attaching it by hand only on request,
 * and bind checks it for null and casts it without any ID search.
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

public final class ModuleUserViewBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  /**
   * Same instance as rootView, exposed under a name that callers use.
   */
  @NonNull
  public final ShapeableImageView authorImageView;

  private ModuleUserViewBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView authorImageView) {
    this.rootView = rootView;
    this.authorImageView = authorImageView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModuleUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the image view itself; attaching is done by hand below and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.module_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModuleUserViewBinding bind(@NonNull View rootView) {
    // An explicit null check, because the cast below would let null through and produce a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails here with ClassCastException.
    ShapeableImageView authorImageView = (ShapeableImageView) rootView;

    return new ModuleUserViewBinding((ShapeableImageView) rootView, authorImageView);
  }
}
