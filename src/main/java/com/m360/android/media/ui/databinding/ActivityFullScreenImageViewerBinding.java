/*
 * Gives typed access to the views of the full-screen image viewer layout: a back ImageView, a
 * TouchImageView and a ProgressBar under a RelativeLayout root. inflate reads the layout and hands
 * the root to bind. bind finds each child by id and throws if one is absent, so a returned binding
 * has every field non-null.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.m360.android.media.ui.R;
import com.m360.android.media.ui.viewer.image.TouchImageView;

public final class ActivityFullScreenImageViewerBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView back;

  public final TouchImageView image;

  public final ProgressBar progress;

  private ActivityFullScreenImageViewerBinding(RelativeLayout rootView,
      ImageView back, TouchImageView image, ProgressBar progress) {
    this.rootView = rootView;
    this.back = back;
    this.image = image;
    this.progress = progress;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityFullScreenImageViewerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityFullScreenImageViewerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to build layout params, with attach false. Attaching, when asked,
    // happens through addView below, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_full_screen_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityFullScreenImageViewerBinding bind(View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // The labeled block lets any failed lookup skip the constructor while id still holds the id
    // that was not found. For example, if back is found but R.id.image is not, the break leaves id
    // as R.id.image and the message names that resource.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.image;
      TouchImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ActivityFullScreenImageViewerBinding((RelativeLayout) rootView, back, image,
          progress);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
