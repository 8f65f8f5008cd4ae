/*
 * Binds the training challenge card layout, whose root is a ConstraintLayout, to typed fields for
 * its author image and name, title, training image, external-content label, overlay and view2. The
 * one-argument inflate delegates with no parent and no attaching. The three-argument form inflates
 * the view detached, adds it to the parent when asked, then binds it. bind resolves seven IDs in a
 * fixed order and either returns a complete binding or throws naming the first ID that was not
 * found.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewTrainingChallengeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView authorImage;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final ImageView externalContentLabel;

  @NonNull
  public final TextView title;

  @NonNull
  public final ShapeableImageView trainingImage;

  @NonNull
  public final View unselectedOverlay;

  /**
   * view2 is required like every other child, so bind fails if no view with that ID exists under
   * the root.
   */
  @NonNull
  public final View view2;

  private ViewTrainingChallengeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView authorImage, @NonNull TextView authorName,
      @NonNull ImageView externalContentLabel, @NonNull TextView title,
      @NonNull ShapeableImageView trainingImage, @NonNull View unselectedOverlay,
      @NonNull View view2) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.externalContentLabel = externalContentLabel;
    this.title = title;
    this.trainingImage = trainingImage;
    this.unselectedOverlay = unselectedOverlay;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrainingChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrainingChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout params.
    // Attaching is left to the check below, so a true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.view_training_challenge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrainingChallengeBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order decides which ID is reported. If externalContentLabel and view2 are both
    // missing, the break at externalContentLabel names it, and view2 is never searched.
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

      id = R.id.externalContentLabel;
      ImageView externalContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalContentLabel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trainingImage;
      ShapeableImageView trainingImage = ViewBindings.findChildViewById(rootView, id);
      if (trainingImage == null) {
        break missingId;
      }

      id = R.id.unselectedOverlay;
      View unselectedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (unselectedOverlay == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root is not exposed as a separate field, so getRoot is the only access to the
      // ConstraintLayout. The cast runs only after every lookup has succeeded.
      return new ViewTrainingChallengeBinding((ConstraintLayout) rootView, authorImage, authorName,
          externalContentLabel, title, trainingImage, unselectedOverlay, view2);
    }
    // This is reached only by a break, so id holds the ID whose lookup came back null, and it is
    // turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
