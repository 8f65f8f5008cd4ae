/*
 * Binds the placeholder layout's container, image, title, description and button to typed fields.
 * inflate adds the layout to a non-null parent and binds that parent, while bind can also wrap an
 * existing view. The five IDs are looked up in a fixed order. The first absent one ends the search
 * with an exception carrying its resource name, so a partly filled binding is never returned.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.R;

public final class ViewPlaceholderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout chainContainer;

  @NonNull
  public final Button placeholderButton;

  @NonNull
  public final TextView placeholderDescription;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final TextView placeholderTitle;

  private ViewPlaceholderBinding(@NonNull View rootView,
      @NonNull ConstraintLayout chainContainer, @NonNull Button placeholderButton,
      @NonNull TextView placeholderDescription, @NonNull ImageView placeholderImage,
      @NonNull TextView placeholderTitle) {
    this.rootView = rootView;
    this.chainContainer = chainContainer;
    this.placeholderButton = placeholderButton;
    this.placeholderDescription = placeholderDescription;
    this.placeholderImage = placeholderImage;
    this.placeholderTitle = placeholderTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected up front because the layout is attached straight into it and the
    // parent is then searched for the views.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_placeholder, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is the order in which errors are reported. With both title and image
    // missing, the break happens at placeholder_image, so that name appears in the message.
    missingId: {
      id = R.id.chainContainer;
      ConstraintLayout chainContainer = ViewBindings.findChildViewById(rootView, id);
      if (chainContainer == null) {
        break missingId;
      }

      // Field names differ from the resource IDs: the layout's placeholder_button is exposed as
      // placeholderButton, and likewise for the other placeholder_ IDs.
      id = R.id.placeholder_button;
      Button placeholderButton = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButton == null) {
        break missingId;
      }

      id = R.id.placeholder_description;
      TextView placeholderDescription = ViewBindings.findChildViewById(rootView, id);
      if (placeholderDescription == null) {
        break missingId;
      }

      id = R.id.placeholder_image;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.placeholder_title;
      TextView placeholderTitle = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTitle == null) {
        break missingId;
      }

      return new ViewPlaceholderBinding(rootView, chainContainer, placeholderButton,
          placeholderDescription, placeholderImage, placeholderTitle);
    }
    // This is reached only by a break, so id holds the last ID assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
