/*
 * Binds the view_forum_highlighted_no_message layout, a CardView with an avatar image, a comment
 * Button and a seeMore text view, to final typed fields. Both inflate methods build the view tree
 * and pass it to bind. bind looks up the three views and throws if any is missing, and it can also
 * be called on a tree that already exists.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewForumHighlightedNoMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final Button comment;

  @NonNull
  public final TextView seeMore;

  private ViewForumHighlightedNoMessageBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView avatar, @NonNull Button comment, @NonNull TextView seeMore) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.comment = comment;
    this.seeMore = seeMore;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumHighlightedNoMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumHighlightedNoMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against parent without attaching, so its layout params fit parent. When
    // attachToParent is true, parent must not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.view_forum_highlighted_no_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumHighlightedNoMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order avatar, comment, seeMore. The first one that returns null ends the
    // block and decides which id the exception names.
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment;
      Button comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.seeMore;
      TextView seeMore = ViewBindings.findChildViewById(rootView, id);
      if (seeMore == null) {
        break missingId;
      }

      // The cast requires the root of the tree to be a CardView. Otherwise ClassCastException is
      // thrown, even though all three lookups succeeded.
      return new ViewForumHighlightedNoMessageBinding((CardView) rootView, avatar, comment, seeMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
