/*
 * Gives typed access to the video player layout: a back ImageView, a PlayerView and a ProgressBar
 * under a FrameLayout root. inflate turns the layout resource into views and forwards the root to
 * bind. bind checks each required child by id and throws on the first missing one, so a successful
 * binding never holds a null view.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.m360.android.media.ui.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView back;

  public final PlayerView player;

  public final ProgressBar progress;

  private ActivityVideoPlayerBinding(FrameLayout rootView, ImageView back,
      PlayerView player, ProgressBar progress) {
    this.rootView = rootView;
    this.back = back;
    this.player = player;
    this.progress = progress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityVideoPlayerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. Attachment happens just below through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityVideoPlayerBinding bind(View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Breaking out of this block leaves id naming the lookup that failed. For example, a layout
    // lacking R.id.progress passes the first two checks, sets id to R.id.progress and breaks.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null. The root is cast to FrameLayout,
      // which throws if the layout root has another type.
      return new ActivityVideoPlayerBinding((FrameLayout) rootView, back, player, progress);
    }
    // getResourceName yields the id's resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
