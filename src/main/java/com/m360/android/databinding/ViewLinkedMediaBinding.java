/*
 * Binds a linked-media tile inside a ConstraintLayout, made up of a rounded background image, a
 * darkening layer and a logo. inflate creates the layout detached, attaches it to a parent only on
 * request, and passes it to bind. bind resolves the three children by id and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewLinkedMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView background;

  @NonNull
  public final ImageView backgroundDarkener;

  @NonNull
  public final ImageView logo;

  private ViewLinkedMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView background, @NonNull ImageView backgroundDarkener,
      @NonNull ImageView logo) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDarkener = backgroundDarkener;
    this.logo = logo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLinkedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLinkedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout parameters, and attachment happens explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.view_linked_media, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLinkedMediaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background;
      RoundedImageView background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // The resource id is background_darkener while the field is backgroundDarkener, so a failure
      // here reports the underscored name.
      id = R.id.background_darkener;
      ImageView backgroundDarkener = rootView.findViewById(id);
      if (backgroundDarkener == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException once every
      // lookup has succeeded.
      return new ViewLinkedMediaBinding((ConstraintLayout) rootView, background, backgroundDarkener,
          logo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
