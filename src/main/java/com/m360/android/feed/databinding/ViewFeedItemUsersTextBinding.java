/*
 * Holds the views of an inflated view_feed_item_users_text layout: three ShapeableImageView
 * avatars and a TextView under a LinearLayout root. inflate creates the layout, and bind looks up
 * avatar1, avatar2, avatar3 and text in that order. bind throws NullPointerException with the
 * resource name of the first id not found. membersContainer is the root itself, so it and getRoot
 * return the same LinearLayout.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.feed.R;

public final class ViewFeedItemUsersTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView avatar1;

  @NonNull
  public final ShapeableImageView avatar2;

  @NonNull
  public final ShapeableImageView avatar3;

  /**
   * Same object as rootView; both come from casting the view passed to bind.
   */
  @NonNull
  public final LinearLayout membersContainer;

  @NonNull
  public final TextView text;

  private ViewFeedItemUsersTextBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView avatar1, @NonNull ShapeableImageView avatar2,
      @NonNull ShapeableImageView avatar3, @NonNull LinearLayout membersContainer,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.membersContainer = membersContainer;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemUsersTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemUsersTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A requested attach goes through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_feed_item_users_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemUsersTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar1;
      // The generic result is cast at this assignment, so an id on a plain ImageView rather than a
      // ShapeableImageView throws ClassCastException instead of reaching the null check.
      ShapeableImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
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

      // Taken from the root by cast instead of a child lookup. A root that is not a LinearLayout
      // throws ClassCastException here, before text is checked.
      LinearLayout membersContainer = (LinearLayout) rootView;

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewFeedItemUsersTextBinding((LinearLayout) rootView, avatar1, avatar2, avatar3,
          membersContainer, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
