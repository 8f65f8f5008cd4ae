/*
 * Holds typed references to the views of the discover-more layout, found once so callers never
 * search the hierarchy again. Callers either inflate the layout through an inflate method or bind
 * a root inflated elsewhere; both routes end in bind, which looks up every required child and
 * fails with the missing id's resource name if any is absent.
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

/**
 * Binds the views of R.layout.discover_more_view: up to four user avatars, a title, a description
 * and the discover button.
 */
public final class DiscoverMoreViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar1;

  @NonNull
  public final ImageView avatar2;

  @NonNull
  public final ImageView avatar3;

  @NonNull
  public final ImageView avatar4;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final Button discoverButton;

  @NonNull
  public final TextView titleView;

  private DiscoverMoreViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar1, @NonNull ImageView avatar2, @NonNull ImageView avatar3, @NonNull ImageView avatar4, @NonNull TextView descriptionView, @NonNull Button discoverButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.avatar4 = avatar4;
    this.descriptionView = descriptionView;
    this.discoverButton = discoverButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoverMoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater builds no layout params for the root, so the root's layout_
    // attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscoverMoreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent still supplies layout params, then added by hand;
    // bind then gets the new root either way.
    View root = inflater.inflate(R.layout.discover_more_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoverMoreViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out of this block leaves id naming the first
    // view that was not found; later views are not searched.
    missingId: {
      id = R.id.avatar1;
      ImageView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      ImageView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      ImageView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.avatar4;
      ImageView avatar4 = ViewBindings.findChildViewById(rootView, id);
      if (avatar4 == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.discoverButton;
      Button discoverButton = ViewBindings.findChildViewById(rootView, id);
      if (discoverButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all seven views exist; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new DiscoverMoreViewBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3, avatar4, descriptionView, discoverButton, titleView);
    }
    // The resource name, in package:type/entry form, makes the failure point at the view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
