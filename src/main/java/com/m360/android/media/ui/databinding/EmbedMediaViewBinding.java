/*
 * Binds the media_embed_view layout, whose views are inflated straight into a parent ViewGroup
 * that then serves as the binding's root. inflate adds the layout's children to that parent and
 * hands the parent to bind. bind checks the five required ids in order and throws naming the first
 * one absent. The error text, fallback button, preview, progress bar and WebView are then reached
 * through the public fields.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.m360.android.media.ui.R;
import com.m360.mobile.media.preview.MediaPreviewView;

/**
 * Holds the views of the media_embed_view layout; every field is non-null once bind has returned.
 */
public final class EmbedMediaViewBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView embedMediaErrorView;

  @NonNull
  public final Button fallbackButton;

  @NonNull
  public final MediaPreviewView mediaView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final WebView webView;

  private EmbedMediaViewBinding(@NonNull ViewGroup rootView, @NonNull TextView embedMediaErrorView, @NonNull Button fallbackButton, @NonNull MediaPreviewView mediaView, @NonNull ProgressBar progressView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.embedMediaErrorView = embedMediaErrorView;
    this.fallbackButton = fallbackButton;
    this.mediaView = mediaView;
    this.progressView = progressView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbedMediaViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check fails with a NullPointerException named parent before any inflation,
    // because the views are added to the parent and bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent, not a new root,
    // is what bind searches and keeps.
    inflater.inflate(R.layout.media_embed_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmbedMediaViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the first lookup that failed; if only webView is missing, every
    // earlier check passes and the message names id/webView.
    missingId: {
      id = R.id.embedMediaErrorView;
      TextView embedMediaErrorView = rootView.findViewById(id);
      if (embedMediaErrorView == null) {
        break missingId;
      }

      id = R.id.fallbackButton;
      Button fallbackButton = rootView.findViewById(id);
      if (fallbackButton == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaPreviewView mediaView = rootView.findViewById(id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // rootView here is the parent given to inflate, so any ViewGroup host is accepted as the
      // root.
      return new EmbedMediaViewBinding((ViewGroup) rootView, embedMediaErrorView, fallbackButton, mediaView, progressView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
