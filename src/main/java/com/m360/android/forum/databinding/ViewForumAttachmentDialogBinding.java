/*
 * Binds the four LinearLayout options of the forum attachment dialog layout (file, gallery,
 * picture, video) to typed fields. Either inflate overload builds the view tree and hands it to
 * bind. bind looks up each child by id in a fixed order and fails on the first one that is absent.
 * It can also be called on its own with a root that is already inflated.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.forum.R;

public final class ViewForumAttachmentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final LinearLayout gallery;

  @NonNull
  public final LinearLayout picture;

  @NonNull
  public final LinearLayout video;

  private ViewForumAttachmentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout file, @NonNull LinearLayout gallery, @NonNull LinearLayout picture,
      @NonNull LinearLayout video) {
    this.rootView = rootView;
    this.file = file;
    this.gallery = gallery;
    this.picture = picture;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumAttachmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumAttachmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters. Attaching
    // is done separately below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_forum_attachment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumAttachmentDialogBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // The first null lookup leaves the labeled block, and id then names the missing view. For
    // example, if gallery is absent, id holds R.id.gallery, file has already been found, and
    // picture and video are never looked up.
    missingId: {
      id = R.id.file;
      LinearLayout file = (LinearLayout) rootView.findViewById(id);
      if (file == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = (LinearLayout) rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.picture;
      LinearLayout picture = (LinearLayout) rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = (LinearLayout) rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root itself must be a LinearLayout or the
      // cast throws ClassCastException.
      return new ViewForumAttachmentDialogBinding((LinearLayout) rootView, file, gallery, picture,
          video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
