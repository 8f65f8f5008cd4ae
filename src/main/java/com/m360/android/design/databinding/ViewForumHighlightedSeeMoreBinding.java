/*
 * Binds the view_forum_highlighted_see_more layout, a CardView with three avatar images and two
 * text views, to final typed fields. inflate builds the tree, optionally adds it to a parent, and
 * hands it to bind. bind finds avatar, avatar2, avatar3, message and seeMore in that order. It
 * either returns a complete binding or throws an exception naming the first absent id.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewForumHighlightedSeeMoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The three avatar fields are separate views with distinct ids and are not held in an array, so
   * code that fills them must address each one by name.
   */
  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView seeMore;

  private ViewForumHighlightedSeeMoreBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView avatar, @NonNull ShapeableImageView avatar2,
      @NonNull ShapeableImageView avatar3, @NonNull TextView message, @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.message = message;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumHighlightedSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the root is not attached, and its layout attributes take
    // effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumHighlightedSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView below keeps parent's layout params on the
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_forum_highlighted_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumHighlightedSeeMoreBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: if avatar2 and message are both missing, the checks stop at avatar2. The exception
    // names avatar2, and message is never looked up.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ShapeableImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ShapeableImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.seeMore;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // The cast to CardView runs only after every lookup succeeded. A tree with a different root
      // type throws ClassCastException at this point.
      return new ViewForumHighlightedSeeMoreBinding((CardView) rootView, avatar, avatar2, avatar3,
          message, seeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
