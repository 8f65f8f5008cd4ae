/*
 * Gives typed access to the twelve child views of the view_training_small layout, which sit under
 * a ConstraintLayout root. The fields match the medium training binding except that the eleventh
 * is trainingImageOverlay. Either inflate overload creates the tree and delegates to bind, and
 * bind may also be applied to an existing tree. bind returns a fully populated instance, in which
 * no field is null, or throws with the ID of the first child it could not find.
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

public final class ViewTrainingSmallBinding implements ViewBinding {
  /**
   * The top-level view handed back by getRoot; all the fields below were located beneath it.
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
   * A ComposeView, so this position renders Jetpack Compose content within the view layout.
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
  public final View trainingImageOverlay;

  @NonNull
  public final View unselectedOverlay;

  /**
   * Private, so the only way to get an instance is through bind, after all twelve lookups have
   * succeeded.
   */
  private ViewTrainingSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView authorImage, @NonNull TextView authorName,
      @NonNull Barrier barrier, @NonNull ImageView certificateBadge, @NonNull TextView duration,
      @NonNull ImageView externalContentLabel, @NonNull ComposeView progress,
      @NonNull TextView title, @NonNull View trainingColor, @NonNull ImageView trainingImage,
      @NonNull View trainingImageOverlay, @NonNull View unselectedOverlay) {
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
    this.trainingImageOverlay = trainingImageOverlay;
    this.unselectedOverlay = unselectedOverlay;
  }

  /**
   * Returns the ConstraintLayout that bind cast, so callers get the concrete type.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root has no container-specific layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ViewTrainingSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, since parent.addView is called on it.
   */
  @NonNull
  public static ViewTrainingSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root, not parent.
    // Attaching is done separately below, which means bind is never handed the parent by mistake.
    View root = inflater.inflate(R.layout.view_training_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches for each ID under rootView in a fixed order, from authorImage to unselectedOverlay,
   * and stops at the first null. rootView must also be a ConstraintLayout, or the cast in the
   * return throws ClassCastException.
   */
  @NonNull
  public static ViewTrainingSmallBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves the failing ID there. For
    // example, if the first nine views are present but trainingImage is missing, the message names
    // R.id.trainingImage and trainingImageOverlay is never searched for.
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

      id = R.id.trainingImageOverlay;
      View trainingImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (trainingImageOverlay == null) {
        break missingId;
      }

      id = R.id.unselectedOverlay;
      View unselectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unselectedOverlay == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view, which upholds the non-null guarantee of the
      // fields.
      return new ViewTrainingSmallBinding((ConstraintLayout) rootView, authorImage, authorName,
          barrier, certificateBadge, duration, externalContentLabel, progress, title, trainingColor,
          trainingImage, trainingImageOverlay, unselectedOverlay);
    }
    // Resolves the failing int ID to its readable resource name, in package:type/entry form, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
