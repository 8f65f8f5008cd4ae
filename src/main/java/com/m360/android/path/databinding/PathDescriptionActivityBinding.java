/*
 * Binds a screen layout rooted at a FrameLayout that holds a close button for an empty state, a
 * compose host for a banner, a placeholder error view, a recycler list and a swipe-to-refresh
 * container. inflate builds the layout detached or adds it to an optional parent, then bind looks
 * up each child in a fixed order. A binding is returned only if all five children exist; otherwise
 * bind throws with the first absent id's name.
 */
package com.m360.android.path.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.path.R;

public final class PathDescriptionActivityBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the view it receives, so getRoot can return it with
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeEmptyViewButton;

  /**
   * A ComposeView lets Compose UI content be placed inside this view-based layout; binding only
   * locates it and sets no content.
   */
  @NonNull
  public final ComposeView composeViewForBanner;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private PathDescriptionActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeEmptyViewButton, @NonNull ComposeView composeViewForBanner,
      @NonNull PlaceholderView errorView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.closeEmptyViewButton = closeEmptyViewButton;
    this.composeViewForBanner = composeViewForBanner;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathDescriptionActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathDescriptionActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false gives the root layout params from that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.path_description_activity, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps root as the layout's own view in both cases; a null parent
      // with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathDescriptionActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first missing child and later ids are never checked, so each failure
    // reports exactly one missing view.
    missingId: {
      id = R.id.closeEmptyViewButton;
      ImageView closeEmptyViewButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEmptyViewButton == null) {
        break missingId;
      }

      id = R.id.composeViewForBanner;
      ComposeView composeViewForBanner = ViewBindings.findChildViewById(rootView, id);
      if (composeViewForBanner == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast is reached only after every child is found; a root that is not a FrameLayout then
      // throws ClassCastException.
      return new PathDescriptionActivityBinding((FrameLayout) rootView, closeEmptyViewButton,
          composeViewForBanner, errorView, recyclerView, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
