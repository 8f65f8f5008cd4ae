/*
 * Exposes the four child views of the view_feed_item_course_element_preview layout: an author
 * text, an icon, a title and a ComposeView for reactions, under a ConstraintLayout root. Inflation
 * always goes through bind. bind fetches the children in the order author, icon, reactions, title,
 * and either returns a fully populated holder or throws on the first absent one.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.feed.R;

public final class ViewFeedItemCourseElementPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ComposeView reactions;

  @NonNull
  public final TextView title;

  private ViewFeedItemCourseElementPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView author, @NonNull ImageView icon, @NonNull ComposeView reactions,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.author = author;
    this.icon = icon;
    this.reactions = reactions;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemCourseElementPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemCourseElementPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for it, while attachToRoot false
    // keeps the return value the layout root itself.
    View root = inflater.inflate(R.layout.view_feed_item_course_element_preview, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if bind then throws, the view stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemCourseElementPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // With icon and title both missing, the block breaks at icon and the message names only icon.
    missingId: {
      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.reactions;
      ComposeView reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ViewFeedItemCourseElementPreviewBinding((ConstraintLayout) rootView, author, icon,
          reactions, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
