/*
 * Holds typed references to the views of the dashboard_fragment layout, so callers avoid repeated
 * findViewById lookups. inflate builds the view tree from the layout and hands it to bind. bind
 * looks up each required child by ID and builds the binding only when all of them are present. The
 * root must be a CoordinatorLayout and also fills the coordinatorLayout field, and a missing child
 * stops binding with a NullPointerException that names the missing ID.
 */
package com.m360.android.dashbord.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.dashbord.R;
import com.m360.android.design.list.PlaceholderView;

public final class DashboardFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout achievementsContainer;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ScrollView contentView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewFlipper viewFlipper;

  private DashboardFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout achievementsContainer, @NonNull AppBarLayout appBarLayout,
      @NonNull ScrollView contentView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull PlaceholderView errorView, @NonNull ProgressBar loadingView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView title,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.achievementsContainer = achievementsContainer;
    this.appBarLayout = appBarLayout;
    this.contentView = contentView;
    this.coordinatorLayout = coordinatorLayout;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.refreshLayout = refreshLayout;
    this.title = title;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and no layout parameters are generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; attaching is done by hand below, so bind always gets
    // the layout's root rather than the parent. parent must be non-null when attachToParent is
    // true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dashboard_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; when a lookup fails, the block is left with this
    // value still set, so it names the missing view.
    int id;
    // Checks run in field order, and only the first missing ID in that order is reported: if both
    // errorView and title are absent, id holds R.id.errorView when the block breaks.
    missingId: {
      id = R.id.achievementsContainer;
      FrameLayout achievementsContainer = (FrameLayout) rootView.findViewById(id);
      if (achievementsContainer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      ScrollView contentView = (ScrollView) rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up, so it needs no null check; a root of any
      // other type throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.errorView;
      PlaceholderView errorView = (PlaceholderView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = (ProgressBar) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = (ViewFlipper) rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new DashboardFragmentBinding((CoordinatorLayout) rootView, achievementsContainer,
          appBarLayout, contentView, coordinatorLayout, errorView, loadingView, refreshLayout,
          title, viewFlipper);
    }
    // Turns the numeric ID into its resource name, a package-qualified name ending in
    // id/loadingView for example, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
