/*
 * Holds the views of the view_feed_item_author layout: a ConstraintLayout root with an author
 * picture, author name and description, a date, a target name and a separator text. Both inflate
 * overloads inflate without attaching, optionally add the result to the parent, and then pass it
 * to bind. bind resolves the six children in declaration order and throws on the first one that is
 * missing. The course item binding calls this bind on its nested author_layout view, so a missing
 * child here also makes that outer bind fail.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.feed.R;

public final class ViewFeedItemAuthorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorDateSeparator;

  @NonNull
  public final TextView authorDesc;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ShapeableImageView authorPic;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView targetName;

  private ViewFeedItemAuthorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorDateSeparator, @NonNull TextView authorDesc,
      @NonNull TextView authorName, @NonNull ShapeableImageView authorPic, @NonNull TextView date,
      @NonNull TextView targetName) {
    this.rootView = rootView;
    this.authorDateSeparator = authorDateSeparator;
    this.authorDesc = authorDesc;
    this.authorName = authorName;
    this.authorPic = authorPic;
    this.date = date;
    this.targetName = targetName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_feed_item_author, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemAuthorBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The checks run top to bottom and stop at the first null, so with both date and target_name
    // missing the error names only date.
    missingId: {
      id = R.id.author_date_separator;
      TextView authorDateSeparator = ViewBindings.findChildViewById(rootView, id);
      if (authorDateSeparator == null) {
        break missingId;
      }

      id = R.id.author_desc;
      TextView authorDesc = ViewBindings.findChildViewById(rootView, id);
      if (authorDesc == null) {
        break missingId;
      }

      id = R.id.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.author_pic;
      ShapeableImageView authorPic = ViewBindings.findChildViewById(rootView, id);
      if (authorPic == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.target_name;
      TextView targetName = ViewBindings.findChildViewById(rootView, id);
      if (targetName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root is cast to ConstraintLayout, so a
      // layout with another root type throws ClassCastException.
      return new ViewFeedItemAuthorBinding((ConstraintLayout) rootView, authorDateSeparator,
          authorDesc, authorName, authorPic, date, targetName);
    }
    // id still holds the resource id of the failed lookup; getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
