/*
 * Gives the my_work_detail_activity screen typed access to its CoordinatorLayout root and eight
 * named descendants, from the app bar and back icon to the list, swipe-refresh container,
 * placeholder and offline header. Both inflate overloads build a detached view tree, add it to a
 * parent only on request, and pass it to bind(). bind() looks up each required id in a fixed order
 * and either returns a fully populated binding or throws, naming the first absent view.
 */
package com.m360.android.mytrainings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.design.training.OfflineModeHeaderView;
import com.m360.android.mytrainings.R;

public final class MyWorkDetailActivityBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final ImageView back;

  public final ProgressBar loadingView;

  public final OfflineModeHeaderView offlineHeader;

  public final PlaceholderView placeholderView;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView titleView;

  private MyWorkDetailActivityBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, ImageView back,
      ProgressBar loadingView, OfflineModeHeaderView offlineHeader,
      PlaceholderView placeholderView, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, TextView titleView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.loadingView = loadingView;
    this.offlineHeader = offlineHeader;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.titleView = titleView;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a standalone tree: no parent supplies layout params and nothing is attached.
   */
  public static MyWorkDetailActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyWorkDetailActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params to the root but leaves
    // attaching to the check below. root is therefore always the layout's own root view rather
    // than the parent.
    View root = inflater.inflate(R.layout.my_work_detail_activity, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView is
    // called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyWorkDetailActivityBinding bind(View rootView) {
    // Each lookup stores its id so the error message can name the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Any other root type fails
      // here with a ClassCastException, even after all eight lookups succeeded.
      return new MyWorkDetailActivityBinding((CoordinatorLayout) rootView, appBarLayout, back,
          loadingView, offlineHeader, placeholderView, recyclerView, swipeRefreshLayout, titleView);
    }
    // Example: if appBarLayout and back are found but loadingView is missing, id still holds
    // R.id.loadingView and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
