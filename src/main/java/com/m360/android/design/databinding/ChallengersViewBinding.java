/*
 * Gives typed access to eight image views that the challengers_view layout places directly inside
 * a parent the caller supplies. inflate attaches the layout's contents to that parent and binds
 * the parent itself, so the binding's root is the caller's view, not one created here. bind
 * requires all eight IDs, checks them in numeric order, and throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.R;

public final class ChallengersViewBinding implements ViewBinding {
  /**
   * Root that the lookups ran under; for inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Eight slots numbered 1 to 8, each a required ID; removing any one from the layout makes every
   * bind call throw.
   */
  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final ImageView image7;

  @NonNull
  public final ImageView image8;

  private ChallengersViewBinding(@NonNull View rootView, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull ImageView image3, @NonNull ImageView image4,
      @NonNull ImageView image5, @NonNull ImageView image6, @NonNull ImageView image7,
      @NonNull ImageView image8) {
    this.rootView = rootView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.image6 = image6;
    this.image7 = image7;
    this.image8 = image8;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengersViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent becomes the root of the binding, so it cannot be null; the check fails early and
    // names the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to a non-null root, so after it returns the images are already
    // children of parent and can be found from it.
    inflater.inflate(R.layout.challengers_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ChallengersViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each search, so a break leaves it on the first missing
    // image, e.g. R.id.image5 if images 1 to 4 were found.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      ImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.image4;
      ImageView image4 = ViewBindings.findChildViewById(rootView, id);
      if (image4 == null) {
        break missingId;
      }

      id = R.id.image5;
      ImageView image5 = ViewBindings.findChildViewById(rootView, id);
      if (image5 == null) {
        break missingId;
      }

      id = R.id.image6;
      ImageView image6 = ViewBindings.findChildViewById(rootView, id);
      if (image6 == null) {
        break missingId;
      }

      id = R.id.image7;
      ImageView image7 = ViewBindings.findChildViewById(rootView, id);
      if (image7 == null) {
        break missingId;
      }

      id = R.id.image8;
      ImageView image8 = ViewBindings.findChildViewById(rootView, id);
      if (image8 == null) {
        break missingId;
      }

      // Reached only once all eight lookups have succeeded.
      return new ChallengersViewBinding((View) rootView, image1, image2, image3, image4, image5,
          image6, image7, image8);
    }
    // Turns the failing ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
