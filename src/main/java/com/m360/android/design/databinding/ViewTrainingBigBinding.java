/*
 * Binds the big training card layout, whose root is a ConstraintLayout, to typed fields for its
 * child views. inflate builds the view detached, adds it to the parent only when attachToParent is
 * true, then calls bind. bind looks up nine children in a fixed order and throws naming the first
 * absent ID. The root itself is exposed twice, through getRoot and as bigTrainingLayout.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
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

public final class ViewTrainingBigBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView authorImage;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ConstraintLayout bigTrainingLayout;

  @NonNull
  public final TextView duration;

  @NonNull
  public final Space footerSpace;

  /**
   * progress is typed as a ComposeView, so its content is supplied through Compose with setContent
   * rather than through a View progress widget API.
   */
  @NonNull
  public final ComposeView progress;

  @NonNull
  public final TextView title;

  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final View trainingColor;

  @NonNull
  public final View unselectedOverlay;

  private ViewTrainingBigBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView authorImage, @NonNull TextView authorName,
      @NonNull ConstraintLayout bigTrainingLayout, @NonNull TextView duration,
      @NonNull Space footerSpace, @NonNull ComposeView progress, @NonNull TextView title,
      @NonNull Barrier topBarrier, @NonNull View trainingColor, @NonNull View unselectedOverlay) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.bigTrainingLayout = bigTrainingLayout;
    this.duration = duration;
    this.footerSpace = footerSpace;
    this.progress = progress;
    this.title = title;
    this.topBarrier = topBarrier;
    this.trainingColor = trainingColor;
    this.unselectedOverlay = unselectedOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrainingBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrainingBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater attaching the view, though a non-null parent still supplies
    // its layout params. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.view_training_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrainingBigBinding bind(@NonNull View rootView) {
    int id;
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

      // bigTrainingLayout is the root itself, cast rather than looked up, so id is not changed
      // here. If the root is not a ConstraintLayout, this cast throws ClassCastException before
      // duration is searched.
      ConstraintLayout bigTrainingLayout = (ConstraintLayout) rootView;

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.footerSpace;
      Space footerSpace = ViewBindings.findChildViewById(rootView, id);
      if (footerSpace == null) {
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

      // topBarrier is a ConstraintLayout Barrier, a helper that positions siblings but draws
      // nothing. It must still be present for bind to succeed.
      id = R.id.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.trainingColor;
      View trainingColor = ViewBindings.findChildViewById(rootView, id);
      if (trainingColor == null) {
        break missingId;
      }

      id = R.id.unselectedOverlay;
      View unselectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unselectedOverlay == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as bigTrainingLayout, so both
      // refer to the same ConstraintLayout.
      return new ViewTrainingBigBinding((ConstraintLayout) rootView, authorImage, authorName,
          bigTrainingLayout, duration, footerSpace, progress, title, topBarrier, trainingColor,
          unselectedOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
