/*
 * Binds the my_work_fragment layout, a CoordinatorLayout holding a ComposeView for the dashboard
 * summary alongside a loading bar, offline header, placeholder, RecyclerView and
 * SwipeRefreshLayout. inflate() creates the tree without attaching it unless asked. bind() then
 * resolves the six required children in declaration order and wraps them with the root, throwing a
 * NullPointerException that names the first id it could not find.
 */
package com.m360.android.mytrainings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.design.training.OfflineModeHeaderView;
import com.m360.android.mytrainings.R;

public final class MyWorkFragmentBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  /**
   * Looked up like any other child; this class sets no Compose content on it.
   */
  public final ComposeView dashboardSummary;

  public final ProgressBar loadingView;

  public final OfflineModeHeaderView offlineHeader;

  public final PlaceholderView placeholderView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private MyWorkFragmentBinding(CoordinatorLayout rootView,
      ComposeView dashboardSummary, ProgressBar loadingView,
      OfflineModeHeaderView offlineHeader, PlaceholderView placeholderView,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.dashboardSummary = dashboardSummary;
    this.loadingView = loadingView;
    this.offlineHeader = offlineHeader;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Single-argument form: inflates with no parent, so the root gets no layout params from a
   * container and is never attached.
   */
  public static MyWorkFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyWorkFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_work_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is then called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches below rootView rather than
   * rootView itself. The first null stops the chain, so later views are never searched.
   */
  public static MyWorkFragmentBinding bind(View rootView) {
    // Each lookup stores its id so the error message can name the first missing view.
    int id;
    missingId: {
      id = R.id.dashboardSummary;
      ComposeView dashboardSummary = ViewBindings.findChildViewById(rootView, id);
      if (dashboardSummary == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.offlineHeader;
      OfflineModeHeaderView offlineHeader = ViewBindings.findChildViewById(rootView, id);
      if (offlineHeader == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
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

      // rootView must be a CoordinatorLayout here, or the cast throws ClassCastException.
      return new MyWorkFragmentBinding((CoordinatorLayout) rootView, dashboardSummary, loadingView,
          offlineHeader, placeholderView, recyclerView, swipeRefreshLayout);
    }
    // Example: a layout lacking placeholderView passes the first three lookups and breaks on the
    // fourth with id equal to R.id.placeholderView, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
