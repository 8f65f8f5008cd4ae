/*
 * Holds typed references to the FrameLayout root of the view_element_thumbnail layout and its
 * three RoundedImageView children. inflate() creates the layout, optionally attaches it, then
 * hands the root to bind(). bind() looks up each child by id and throws if one is absent, so a
 * binding object only exists when all three views were found.
 */
package com.m360.android.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.core.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewElementThumbnailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView background;

  @NonNull
  public final RoundedImageView backgroundDarkener;

  @NonNull
  public final RoundedImageView logo;

  /**
   * Private, so the only way to get a binding is through bind(), which has already checked every
   * view.
   */
  private ViewElementThumbnailBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView background, @NonNull RoundedImageView backgroundDarkener,
      @NonNull RoundedImageView logo) {
    this.rootView = rootView;
    this.background = background;
    this.backgroundDarkener = backgroundDarkener;
    this.logo = logo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewElementThumbnailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewElementThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually afterwards, so root is always the
    // inflated layout itself rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.view_element_thumbnail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null here, even though it is marked
      // @Nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewElementThumbnailBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // Lookups run in the order background, background_darkener, logo. The first null leaves the
    // block, so the views after it are not checked; reaching the end returns the binding.
    missingId: {
      id = R.id.background;
      RoundedImageView background = (RoundedImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.background_darkener;
      RoundedImageView backgroundDarkener = (RoundedImageView) rootView.findViewById(id);
      if (backgroundDarkener == null) {
        break missingId;
      }

      id = R.id.logo;
      RoundedImageView logo = (RoundedImageView) rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ViewElementThumbnailBinding((FrameLayout) rootView, background,
          backgroundDarkener, logo);
    }
    // Turns the numeric id into its resource name, of the form package:id/logo, so the exception
    // names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
