/*
 * Binds the embedded media layout to typed references for an error text, a media preview, a
 * progress bar and an EmbedMediaWebView. The layout is inflated straight into a parent the caller
 * supplies. inflate adds the layout's views to that parent and then binds the parent itself, so
 * getRoot returns the caller's own ViewGroup.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m360.android.media.ui.mediapreview.view.MediaPreviewView;
import com.m360.android.player.R;
import com.m360.android.player.courseelements.ui.media.view.EmbedMediaWebView;

public final class EmbedMediaViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView embedMediaErrorView;

  @NonNull
  public final MediaPreviewView mediaView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final EmbedMediaWebView webView;

  private EmbedMediaViewBinding(@NonNull View rootView, @NonNull TextView embedMediaErrorView,
      @NonNull MediaPreviewView mediaView, @NonNull ProgressBar progressView,
      @NonNull EmbedMediaWebView webView) {
    this.rootView = rootView;
    this.embedMediaErrorView = embedMediaErrorView;
    this.mediaView = mediaView;
    this.progressView = progressView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbedMediaViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the views are attached straight into it; a null parent fails
    // at once with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the new views become children of parent and
    // bind searches from there.
    inflater.inflate(R.layout.embed_media_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EmbedMediaViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching. At the first absent view, control breaks out
    // with that ID, so lookup order decides which name appears in the error.
    missingId: {
      id = R.id.embedMediaErrorView;
      TextView embedMediaErrorView = rootView.findViewById(id);
      if (embedMediaErrorView == null) {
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
      EmbedMediaWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new EmbedMediaViewBinding(rootView, embedMediaErrorView, mediaView, progressView,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
