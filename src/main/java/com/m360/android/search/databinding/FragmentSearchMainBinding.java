/*
 * Ties the views of the fragment_search_main layout to typed fields so callers reach them without
 * repeated lookups. The inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by ID, stops at the first one that is absent and throws with that
 * ID's resource name. Otherwise it returns a binding whose fields all hold views from that tree.
 * The layout root must itself be a CoordinatorLayout.
 */
package com.m360.android.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.search.R;

public final class FragmentSearchMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Refers to the same object as rootView, since bind fills both from one cast of the root view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final ImageView historyView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView results;

  @NonNull
  public final SwipeRefreshLayout resultsRefreshLayout;

  private FragmentSearchMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull PlaceholderView emptyView, @NonNull ImageView historyView,
      @NonNull ProgressBar loadingView, @NonNull RecyclerView results,
      @NonNull SwipeRefreshLayout resultsRefreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyView = emptyView;
    this.historyView = historyView;
    this.loadingView = loadingView;
    this.results = results;
    this.resultsRefreshLayout = resultsRefreshLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but does not attach here, so the root still gets layout params generated by
    // parent, and attaching is done by hand below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_search_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchMainBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after any break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is the coordinator itself, so a root of any other type makes this cast throw
      // ClassCastException instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.emptyView;
      PlaceholderView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.historyView;
      ImageView historyView = rootView.findViewById(id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.results;
      RecyclerView results = rootView.findViewById(id);
      if (results == null) {
        break missingId;
      }

      id = R.id.resultsRefreshLayout;
      SwipeRefreshLayout resultsRefreshLayout = rootView.findViewById(id);
      if (resultsRefreshLayout == null) {
        break missingId;
      }

      return new FragmentSearchMainBinding((CoordinatorLayout) rootView, appBarLayout,
          coordinatorLayout, emptyView, historyView, loadingView, results, resultsRefreshLayout);
    }
    // Reached only through a break. For example, if historyView is absent, id still holds
    // R.id.historyView and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
