/*
 * Inflates or wraps the older viewer layout and exposes its root and required children as typed
 * fields. inflate always goes through bind, which finds each child by id in a fixed order and
 * throws on the first one that is absent, naming it. The included loader layout is wrapped in its
 * own LoaderBinding, so its views are reached through loader.
 */
package com.m360.android.player.elementviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;
import com.m360.android.player.databinding.LoaderBinding;

/**
 * Binds R.layout.element_viewer_activity_older, the layout of the older element viewer
 * (player/elementviewer/view/ElementViewerActivity): the views of the current
 * element_viewer_activity without the bottom sheet, plus the backView.
 */
public final class ElementViewerActivityBinding implements ViewBinding {
  /**
   * The layout root, typed as LinearLayout because bind casts it to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final FrameLayout courseElementContainer;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ElementViewerActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backView,
      @NonNull FrameLayout courseElementContainer, @NonNull PlaceholderView errorView,
      @NonNull LoaderBinding loader, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.backView = backView;
    this.courseElementContainer = courseElementContainer;
    this.errorView = errorView;
    this.loader = loader;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; any
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.element_viewer_activity_older, parent, false);
    if (attachToParent) {
      // A request to attach with a null parent throws here, so attachToParent needs a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementViewerActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view's id,
    // which the message after the block reports.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.courseElementContainer;
      FrameLayout courseElementContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseElementContainer == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // loader names an included layout, so its children are bound through LoaderBinding rather
      // than stored directly.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ElementViewerActivityBinding((LinearLayout) rootView, backView,
          courseElementContainer, errorView, binding_loader, viewFlipper);
    }
    // getResourceName gives the full package:type/name form, so the message names the missing view
    // exactly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
