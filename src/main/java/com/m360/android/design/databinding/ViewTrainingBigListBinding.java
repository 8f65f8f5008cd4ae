/*
 * Binds the big training list card, a RelativeLayout root that holds the training image, a
 * certificate badge and an external-content label. inflate builds the view detached from the
 * parent, adds it only when attachToParent is true, and then binds it. bind finds the three
 * children by ID in a fixed order and throws with the resource name of the first one missing. Only
 * after that does it cast the root.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewTrainingBigListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView certificateBadge;

  @NonNull
  public final ImageView externalContentLabel;

  @NonNull
  public final ShapeableImageView trainingImage;

  private ViewTrainingBigListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView certificateBadge, @NonNull ImageView externalContentLabel,
      @NonNull ShapeableImageView trainingImage) {
    this.rootView = rootView;
    this.certificateBadge = certificateBadge;
    this.externalContentLabel = externalContentLabel;
    this.trainingImage = trainingImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrainingBigListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrainingBigListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here. With attachToParent false the view is returned unattached,
    // but with true and no parent the addView call throws.
    View root = inflater.inflate(R.layout.view_training_big_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrainingBigListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.certificateBadge;
      ImageView certificateBadge = ViewBindings.findChildViewById(rootView, id);
      if (certificateBadge == null) {
        break missingId;
      }

      id = R.id.externalContentLabel;
      ImageView externalContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalContentLabel == null) {
        break missingId;
      }

      id = R.id.trainingImage;
      ShapeableImageView trainingImage = ViewBindings.findChildViewById(rootView, id);
      if (trainingImage == null) {
        break missingId;
      }

      // The RelativeLayout cast comes after all the lookups. A root of another type that holds all
      // three children passes every search and then fails here with ClassCastException.
      return new ViewTrainingBigListBinding((RelativeLayout) rootView, certificateBadge,
          externalContentLabel, trainingImage);
    }
    // This is reached only through a break, so id names the child whose lookup returned null. With
    // both certificateBadge and trainingImage missing, certificateBadge is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
