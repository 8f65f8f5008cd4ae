/*
 * Binds the rich_text_media_preview_view layout to typed fields: inflate builds the tree and
 * passes its root to bind, bind looks up the embed and preview views by id, and getRoot hands back
 * the LinearLayout that holds them.
 */
package com.m360.android.richtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.m360.android.media.ui.viewer.embed.EmbedMediaView;
import com.m360.android.richtext.R;
import com.m360.mobile.media.preview.MediaPreviewView;

/**
 * Holds the views of the rich_text_media_preview_view layout; every field is non-null once bind has returned.
 */
public final class RichTextMediaPreviewViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EmbedMediaView mediaEmbedView;

  @NonNull
  public final MediaPreviewView mediaPreviewView;

  private RichTextMediaPreviewViewBinding(@NonNull LinearLayout rootView, @NonNull EmbedMediaView mediaEmbedView, @NonNull MediaPreviewView mediaPreviewView) {
    this.rootView = rootView;
    this.mediaEmbedView = mediaEmbedView;
    this.mediaPreviewView = mediaPreviewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextMediaPreviewViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichTextMediaPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, with attachToRoot false, so the inflated
    // root itself comes back and is added by hand when asked; bind therefore always receives the
    // layout's root and never the parent.
    View root = inflater.inflate(R.layout.rich_text_media_preview_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichTextMediaPreviewViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break leaves id naming the first missing view; if
    // mediaEmbedView is found but mediaPreviewView is not, the message names mediaPreviewView.
    missingId: {
      id = R.id.mediaEmbedView;
      EmbedMediaView mediaEmbedView = rootView.findViewById(id);
      if (mediaEmbedView == null) {
        break missingId;
      }

      id = R.id.mediaPreviewView;
      MediaPreviewView mediaPreviewView = rootView.findViewById(id);
      if (mediaPreviewView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new RichTextMediaPreviewViewBinding((LinearLayout) rootView, mediaEmbedView, mediaPreviewView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
