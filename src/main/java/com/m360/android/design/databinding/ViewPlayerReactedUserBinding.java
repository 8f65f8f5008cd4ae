/*
 * Wraps a layout whose root is itself the reacted-user image view, so the root and reactedUserView
 * are the same object and no child lookup is done. inflate builds the view without attaching it,
 * adds it to the parent when asked, then binds it.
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

public final class ViewPlayerReactedUserBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView reactedUserView;

  private ViewPlayerReactedUserBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView reactedUserView) {
    this.rootView = rootView;
    this.reactedUserView = reactedUserView;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerReactedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerReactedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, but a non-null parent still
    // supplies its layout params. A true attachToParent with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_player_reacted_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerReactedUserBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the given view is not a ShapeableImageView.
    ShapeableImageView reactedUserView = (ShapeableImageView) rootView;
    return new ViewPlayerReactedUserBinding((ShapeableImageView) rootView, reactedUserView);
  }
}
