/*
 * Holds the like and comment controls of the view_feed_item_likecommentcounts layout: a
 * LinearLayout root with a comment TextView and a like ToggleButton. Both inflate paths end in
 * bind, which finds comment and then like and throws naming the first one missing. The course item
 * binding calls this bind on its nested like_comments view.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.feed.R;

public final class ViewFeedItemLikecommentcountsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView comment;

  @NonNull
  public final ToggleButton like;

  private ViewFeedItemLikecommentcountsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView comment, @NonNull ToggleButton like) {
    this.rootView = rootView;
    this.comment = comment;
    this.like = like;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemLikecommentcountsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemLikecommentcountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the LinearLayout itself; parent, when given, only shapes layout
    // parameters before the optional addView.
    View root = inflater.inflate(R.layout.view_feed_item_likecommentcounts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemLikecommentcountsBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      // Checked only after comment was found, so a layout missing both reports comment.
      id = R.id.like;
      ToggleButton like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; when bound from the course item,
      // that means the nested like_comments view must be one.
      return new ViewFeedItemLikecommentcountsBinding((LinearLayout) rootView, comment, like);
    }
    // id names whichever of comment or like failed, and getResourceName makes it readable for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
