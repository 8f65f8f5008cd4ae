/*
 * Gives typed access to the twelve child views of the view_training_medium layout, which sit under
 * a ConstraintLayout root, so callers do not have to look each one up by ID. Both inflate
 * overloads build the view tree and then pass its root to bind. bind is the only place the fields
 * are filled, and it can also be called on a tree that already exists. A binding exists only when
 * every child was found, so every field is non-null. If a child is absent, no object is created
 * and the exception names the first missing ID.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewTrainingMediumBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; every child field below was found beneath
   * it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView authorImage;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView certificateBadge;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView externalContentLabel;

  /**
   * A ComposeView, so this slot hosts Jetpack Compose content inside the classic view hierarchy.
   */
  @NonNull
  public final ComposeView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final View trainingColor;

  @NonNull
  public final ImageView trainingImage;

  @NonNull
  public final View trainingImageTextOverlay;

  @NonNull
  public final View unselectedOverlay;

  /**
   * Private, so instances come only from bind, after each reference has passed its null check.
   */
  private ViewTrainingMediumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView authorImage, @NonNull TextView authorName,
      @NonNull Barrier barrier, @NonNull ImageView certificateBadge, @NonNull TextView duration,
      @NonNull ImageView externalContentLabel, @NonNull ComposeView progress,
      @NonNull TextView title, @NonNull View trainingColor, @NonNull ImageView trainingImage,
      @NonNull View trainingImageTextOverlay, @NonNull View unselectedOverlay) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.barrier = barrier;
    this.certificateBadge = certificateBadge;
    this.duration = duration;
    this.externalContentLabel = externalContentLabel;
    this.progress = progress;
    this.title = title;
    this.trainingColor = trainingColor;
    this.trainingImage = trainingImage;
    this.trainingImageTextOverlay = trainingImageTextOverlay;
    this.unselectedOverlay = unselectedOverlay;
  }

  /**
   * Returns the same ConstraintLayout that bind cast, typed narrowly so callers need no cast of
   * their own.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and stays detached until
   * the caller adds it.
   */
  @NonNull
  public static ViewTrainingMediumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ViewTrainingMediumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params suited to the
    // parent without attaching. The addView below does the attaching, so bind always receives the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.view_training_medium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the children by ID in a fixed order, from authorImage through unselectedOverlay, and
   * returns a binding only if all twelve are found. rootView must also be a ConstraintLayout, or
   * the final cast throws ClassCastException.
   */
  @NonNull
  public static ViewTrainingMediumBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if authorImage and authorName are found but barrier is not, the exception reports
    // R.id.barrier and the nine later lookups never run.
    missingId: {
      id = R.id.authorImage;
      ShapeableImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.certificateBadge;
      ImageView certificateBadge = ViewBindings.findChildViewById(rootView, id);
      if (certificateBadge == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.externalContentLabel;
      ImageView externalContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalContentLabel == null) {
        break missingId;
      }

      id = R.id.progress;
      ComposeView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trainingColor;
      View trainingColor = ViewBindings.findChildViewById(rootView, id);
      if (trainingColor == null) {
        break missingId;
      }

      id = R.id.trainingImage;
      ImageView trainingImage = ViewBindings.findChildViewById(rootView, id);
      if (trainingImage == null) {
        break missingId;
      }

      id = R.id.trainingImageTextOverlay;
      View trainingImageTextOverlay = ViewBindings.findChildViewById(rootView, id);
      if (trainingImageTextOverlay == null) {
        break missingId;
      }

      id = R.id.unselectedOverlay;
      View unselectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unselectedOverlay == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The cast here is where a root of another
      // type fails.
      return new ViewTrainingMediumBinding((ConstraintLayout) rootView, authorImage, authorName,
          barrier, certificateBadge, duration, externalContentLabel, progress, title, trainingColor,
          trainingImage, trainingImageTextOverlay, unselectedOverlay);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message, and it
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
