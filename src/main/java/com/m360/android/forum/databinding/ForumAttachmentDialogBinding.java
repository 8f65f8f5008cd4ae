/*
 * Binds the attachment-choice dialog layout to typed references for its LinearLayout root and its
 * four LinearLayout rows: file, gallery, picture and video. Either inflate overload builds the
 * view tree and passes it to bind. bind can also be called directly on a view that already holds
 * this layout. bind looks each row up by id and throws a NullPointerException naming the first id
 * it cannot find, so a returned instance has every field set.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.forum.R;

public final class ForumAttachmentDialogBinding implements ViewBinding {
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

  /**
   * Private, so instances come only from bind, which has already found every argument.
   */
  private ForumAttachmentDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout file,
      @NonNull LinearLayout gallery, @NonNull LinearLayout picture,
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
  public static ForumAttachmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the inflater no container to derive layout parameters from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForumAttachmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent supply layout parameters while
    // the attach decision stays here. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.forum_attachment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForumAttachmentDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it still holds the id that was not found.
    // Example: if the gallery row is absent, the file lookup has already passed, id equals
    // R.id.gallery and the message names gallery. picture and video are never searched.
    missingId: {
      id = R.id.file;
      LinearLayout file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.picture;
      LinearLayout picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast only runs after all four rows are found; a layout whose root is not a
      // LinearLayout then fails with ClassCastException rather than the missing-id message.
      return new ForumAttachmentDialogBinding((LinearLayout) rootView, file, gallery, picture,
          video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
