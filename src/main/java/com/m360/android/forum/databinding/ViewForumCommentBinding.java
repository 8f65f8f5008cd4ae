/*
 * Binds the nine child views of a forum comment layout to typed fields under a ConstraintLayout
 * root: author image and name, divider, like control, linked media thumbnail, message text and
 * container, post date, and reply text. Inflation always goes through bind, which resolves each id
 * in declaration order. It returns a binding only when every view is found, so callers can read
 * the public fields without null checks.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.core.utils.image.ElementThumbnailViewImpl;
import com.m360.android.forum.R;
import com.m360.android.forum.ui.forum.view.LikeView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ViewForumCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView authorImage;

  @NonNull
  public final TextView authorName;

  /**
   * divider is kept as a plain View, so its lookup below needs no cast and any view type satisfies
   * it.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LikeView like;

  @NonNull
  public final ElementThumbnailViewImpl linkedMedia;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView reply;

  private ViewForumCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView authorImage, @NonNull TextView authorName, @NonNull View divider,
      @NonNull LikeView like, @NonNull ElementThumbnailViewImpl linkedMedia,
      @NonNull TextView message, @NonNull LinearLayout messageContainer,
      @NonNull TextView postDate, @NonNull TextView reply) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.divider = divider;
    this.like = like;
    this.linkedMedia = linkedMedia;
    this.message = message;
    this.messageContainer = messageContainer;
    this.postDate = postDate;
    this.reply = reply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attachment happens separately; with
    // attachToParent true, a null parent would throw on addView.
    View root = inflater.inflate(R.layout.view_forum_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumCommentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Lookups run in the same order as the fields, and the first null exits the block with id
    // still set to that view. For example, a layout lacking postDate fails after seven successful
    // lookups, and reply is never checked.
    missingId: {
      id = R.id.authorImage;
      RoundedImageView authorImage = (RoundedImageView) rootView.findViewById(id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = (TextView) rootView.findViewById(id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.like;
      LikeView like = (LikeView) rootView.findViewById(id);
      if (like == null) {
        break missingId;
      }

      id = R.id.linkedMedia;
      // The cast assumes the layout declares this id as ElementThumbnailViewImpl or a subclass;
      // any other type throws ClassCastException before the null check is reached.
      ElementThumbnailViewImpl linkedMedia = (ElementThumbnailViewImpl) rootView.findViewById(id);
      if (linkedMedia == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = (LinearLayout) rootView.findViewById(id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.postDate;
      TextView postDate = (TextView) rootView.findViewById(id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = (TextView) rootView.findViewById(id);
      if (reply == null) {
        break missingId;
      }

      return new ViewForumCommentBinding((ConstraintLayout) rootView, authorImage, authorName,
          divider, like, linkedMedia, message, messageContainer, postDate, reply);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
