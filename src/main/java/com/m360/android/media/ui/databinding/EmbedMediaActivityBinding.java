/*
 * Inflates or wraps the embed_media_activity layout and exposes its FrameLayout root, back button
 * and EmbedMediaView as fields. Both inflate overloads end in bind, which looks each required id
 * up in order. It either builds the binding or throws naming the first id not found. Callers keep
 * the returned instance and reach views through its fields instead of repeating lookups.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.m360.android.media.ui.R;
import com.m360.android.media.ui.viewer.embed.EmbedMediaView;

/**
 * Holds the views of the embed_media_activity layout; every field is non-null once bind has returned.
 */
public final class EmbedMediaActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EmbedMediaView embedMediaView;

  private EmbedMediaActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull EmbedMediaView embedMediaView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.embedMediaView = embedMediaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmbedMediaActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmbedMediaActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below, so bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.embed_media_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmbedMediaActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed, and
    // the message below names it; a layout lacking embedMediaView yields a message ending in
    // id/embedMediaView.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.embedMediaView;
      EmbedMediaView embedMediaView = rootView.findViewById(id);
      if (embedMediaView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new EmbedMediaActivityBinding((FrameLayout) rootView, backButton, embedMediaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
