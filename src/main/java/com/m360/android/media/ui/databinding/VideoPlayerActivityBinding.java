/*
 * Wraps the video_player_activity layout, exposing its FrameLayout root, back button, Media3
 * PlayerView and progress bar. The no-parent inflate delegates to the three-argument one, which
 * inflates, optionally adds the root to parent and then calls bind. bind checks the three ids in
 * turn and throws with the resource name of the first that is missing.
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
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import com.m360.android.media.ui.R;

/**
 * Holds the views of the video_player_activity layout; every field is non-null once bind has returned.
 */
public final class VideoPlayerActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressView;

  private VideoPlayerActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull PlayerView playerView, @NonNull ProgressBar progressView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.playerView = playerView;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.video_player_activity, parent, false);
    // Passing attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup share one throw; id is reassigned before each
    // lookup, so it always names the view that was not found.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = rootView.findViewById(id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      return new VideoPlayerActivityBinding((FrameLayout) rootView, backButton, playerView, progressView);
    }
    // getResourceName turns the numeric id into package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
