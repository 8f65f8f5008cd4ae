/*
 * Wraps the course download layout so callers reach its image, progress bar and text view through
 * typed fields. inflate adds the layout's views into a required parent and passes that parent to
 * bind, so the parent itself becomes the root. bind also works on any existing tree that holds
 * these children.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class CourseDownloadViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView textView;

  private CourseDownloadViewBinding(@NonNull View rootView, @NonNull ImageView imageView,
      @NonNull ProgressBar progressView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressView = progressView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDownloadViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views go into the parent and the parent serves as the root, so a null parent is rejected
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.course_download_view, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseDownloadViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one sets id first, so a break leaves id holding the
    // first absent view; a tree without the progress bar, for example, produces a message ending
    // in id/progressView.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new CourseDownloadViewBinding(rootView, imageView, progressView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
