/*
 * Binds the create-post attachment dialog layout. Its LinearLayout root is exposed both as getRoot
 * and as content, alongside two LinearLayout rows, file and gallery. Either inflate overload
 * passes the new tree to bind. bind casts the root first, then looks up the two rows and throws a
 * NullPointerException naming the first one missing.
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

public final class ViewCreatePostAttachmentDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout file;

  @NonNull
  public final LinearLayout gallery;

  /**
   * Private; content and rootView arrive as the same object from bind.
   */
  private ViewCreatePostAttachmentDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull LinearLayout file, @NonNull LinearLayout gallery) {
    this.rootView = rootView;
    this.content = content;
    this.file = file;
    this.gallery = gallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreatePostAttachmentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreatePostAttachmentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is controlled by attachToParent; true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.view_create_post_attachment_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreatePostAttachmentDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content is the root view itself, so it is cast rather than searched for and can never be
      // reported missing. Because this cast runs before any lookup, a root of another type fails
      // with ClassCastException before file or gallery is checked.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.file;
      // If file is absent, id holds R.id.file at the break, and gallery is not looked up.
      LinearLayout file = ViewBindings.findChildViewById(rootView, id);
      if (file == null) {
        break missingId;
      }

      id = R.id.gallery;
      LinearLayout gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      // rootView and content both refer to the one LinearLayout cast above.
      return new ViewCreatePostAttachmentDialogBinding((LinearLayout) rootView, content, file,
          gallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
