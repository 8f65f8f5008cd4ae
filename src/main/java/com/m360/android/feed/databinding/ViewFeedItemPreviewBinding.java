/*
 * Holds the thumbnail and title views of an inflated view_feed_item_preview layout. inflate
 * creates the layout and passes its root to bind. bind looks up previewThumbnail and then
 * previewTitle, and throws NullPointerException naming the first id not found. The root must be a
 * ConstraintLayout, or the cast in bind fails.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.feed.R;

public final class ViewFeedItemPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewThumbnail;

  @NonNull
  public final TextView previewTitle;

  private ViewFeedItemPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewThumbnail, @NonNull TextView previewTitle) {
    this.rootView = rootView;
    this.previewThumbnail = previewThumbnail;
    this.previewTitle = previewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching is done by the addView call
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_feed_item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.previewThumbnail;
      ImageView previewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (previewThumbnail == null) {
        break missingId;
      }

      id = R.id.previewTitle;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      return new ViewFeedItemPreviewBinding((ConstraintLayout) rootView, previewThumbnail,
          previewTitle);
    }
    // Because the checks run in this order, a layout missing both views reports previewThumbnail,
    // the first id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
