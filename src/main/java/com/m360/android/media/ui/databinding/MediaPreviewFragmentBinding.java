/*
 * Binds the media preview layout, whose root is itself the LinearLayout that holds the previews,
 * so the binding exposes one public field. inflate follows the same inflate-then-bind path as the
 * other bindings and attaches to the parent only on request.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.m360.android.media.ui.R;

public final class MediaPreviewFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout previewsContainer;

  private MediaPreviewFragmentBinding(LinearLayout rootView,
      LinearLayout previewsContainer) {
    this.rootView = rootView;
    this.previewsContainer = previewsContainer;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MediaPreviewFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MediaPreviewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.media_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaPreviewFragmentBinding bind(View rootView) {
    // No child lookup happens here, so the only check is that a view was given at all.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as previewsContainer, so both fields refer to the same LinearLayout. A root
    // of any other type fails this cast with ClassCastException.
    LinearLayout previewsContainer = (LinearLayout) rootView;

    return new MediaPreviewFragmentBinding((LinearLayout) rootView, previewsContainer);
  }
}
