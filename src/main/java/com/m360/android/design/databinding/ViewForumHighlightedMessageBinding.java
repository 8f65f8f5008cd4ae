/*
 * Holds typed references to the views of the view_forum_highlighted_message layout, whose root is
 * a CardView with thirteen required child views. Callers get an instance in one of two ways: they
 * call one of the two inflate methods to build the tree, or they pass an already inflated tree to
 * bind. Both ways end in bind, which looks up every child by id and only then calls the private
 * constructor. Once built, the object never changes: every field is final and non-null, so callers
 * can set text, images and listeners on them directly.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

/**
 * The constructor is private, so an instance exists only after bind has found all thirteen
 * children.
 */
public final class ViewForumHighlightedMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ShapeableImageView authorAvatar;

  @NonNull
  public final TextView authorJob;

  @NonNull
  public final View authorJobDateSeparator;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final TextView elapsedTime;

  @NonNull
  public final ConstraintLayout legibleContentContainer;

  @NonNull
  public final ImageView like;

  @NonNull
  public final LinearLayout likeContainer;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView reply;

  @NonNull
  public final LinearLayout replyContainer;

  @NonNull
  public final TextView replyCount;

  /**
   * Only stores references. All lookups and checks happen in bind before this runs.
   */
  private ViewForumHighlightedMessageBinding(@NonNull CardView rootView,
      @NonNull ShapeableImageView authorAvatar, @NonNull TextView authorJob,
      @NonNull View authorJobDateSeparator, @NonNull TextView authorName,
      @NonNull TextView elapsedTime, @NonNull ConstraintLayout legibleContentContainer,
      @NonNull ImageView like, @NonNull LinearLayout likeContainer, @NonNull TextView likeCount,
      @NonNull TextView message, @NonNull ImageView reply, @NonNull LinearLayout replyContainer,
      @NonNull TextView replyCount) {
    this.rootView = rootView;
    this.authorAvatar = authorAvatar;
    this.authorJob = authorJob;
    this.authorJobDateSeparator = authorJobDateSeparator;
    this.authorName = authorName;
    this.elapsedTime = elapsedTime;
    this.legibleContentContainer = legibleContentContainer;
    this.like = like;
    this.likeContainer = likeContainer;
    this.likeCount = likeCount;
    this.message = message;
    this.reply = reply;
    this.replyContainer = replyContainer;
    this.replyCount = replyCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumHighlightedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumHighlightedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // adding the view yet. The add happens below, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.view_forum_highlighted_message, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumHighlightedMessageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Each failed lookup breaks out of this block, so only the first missing view in this order is
    // reported. For example, if both like and reply were absent, the exception would name like and
    // reply would never be looked up.
    missingId: {
      id = R.id.authorAvatar;
      // The view found under each id must have the declared type, or the assignment throws
      // ClassCastException.
      ShapeableImageView authorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (authorAvatar == null) {
        break missingId;
      }

      id = R.id.authorJob;
      TextView authorJob = ViewBindings.findChildViewById(rootView, id);
      if (authorJob == null) {
        break missingId;
      }

      id = R.id.authorJobDateSeparator;
      View authorJobDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (authorJobDateSeparator == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.elapsedTime;
      TextView elapsedTime = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTime == null) {
        break missingId;
      }

      id = R.id.legibleContentContainer;
      ConstraintLayout legibleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (legibleContentContainer == null) {
        break missingId;
      }

      id = R.id.like;
      ImageView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.like_container;
      LinearLayout likeContainer = ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.reply;
      ImageView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.reply_container;
      LinearLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.replyCount;
      TextView replyCount = ViewBindings.findChildViewById(rootView, id);
      if (replyCount == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new ViewForumHighlightedMessageBinding((CardView) rootView, authorAvatar, authorJob,
          authorJobDateSeparator, authorName, elapsedTime, legibleContentContainer, like,
          likeContainer, likeCount, message, reply, replyContainer, replyCount);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the error
    // message names the view readably instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
