/*
 * Inflates or wraps the full_screen_image_viewer_activity layout and exposes its FrameLayout root,
 * back button, TouchImageView and progress bar. Inflation always goes through bind, which resolves
 * the three ids in order. bind either returns a binding whose fields are all set or throws naming
 * the first id it could not find.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.m360.android.media.ui.R;
import com.m360.android.media.ui.viewer.image.TouchImageView;

/**
 * Holds the views of the full_screen_image_viewer_activity layout; every field is non-null once bind has returned.
 */
public final class FullScreenImageViewerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TouchImageView imageView;

  @NonNull
  public final ProgressBar progressView;

  private FullScreenImageViewerActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull TouchImageView imageView, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.imageView = imageView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullScreenImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's XML layout parameters are not applied from one, and the root is
    // left unattached for the caller to place, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullScreenImageViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflating with attach false, which keeps the inflated
    // root as the value handed to bind.
    View root = inflater.inflate(R.layout.full_screen_image_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullScreenImageViewerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run backButton, imageView, progressView; if imageView is absent, the break leaves id
    // on it, progressView is never searched, and the message names id/imageView.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      TouchImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout and throws ClassCastException otherwise.
      return new FullScreenImageViewerActivityBinding((FrameLayout) rootView, backButton, imageView, progressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
