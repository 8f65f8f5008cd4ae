/*
 * Gives typed access to the views of the element_viewer_activity layout, rooted at a
 * CoordinatorLayout. The inflate overloads build the tree and pass it to bind, which finds five
 * required children by id. The loader child is wrapped in its own LoaderBinding, so its inner
 * views are reached through that nested holder. Any absent child stops binding with an exception
 * naming its id.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class ElementViewerActivityBinding implements ViewBinding {

  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final FrameLayout courseElementContainer;

  @NonNull
  public final PlaceholderView errorView;

  /**
   * Holds a nested binding for the included loader view rather than the view itself.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ElementViewerActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomSheet, @NonNull FrameLayout courseElementContainer,
      @NonNull PlaceholderView errorView, @NonNull LoaderBinding loader,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.courseElementContainer = courseElementContainer;
    this.errorView = errorView;
    this.loader = loader;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ElementViewerActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ElementViewerActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the layout's own top view. When an attach is requested it
    // happens through the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.element_viewer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ElementViewerActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the throw after this block names the view that was not
    // found.
    missingId: {
      id = R.id.bottomSheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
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
      // Bound only after the null check, so LoaderBinding.bind never receives a null view from
      // here.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast requires the bound root to be a CoordinatorLayout.
      return new ElementViewerActivityBinding((CoordinatorLayout) rootView, bottomSheet,
          courseElementContainer, errorView, binding_loader, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
