/*
 * Binds the views of the fragment_my_trainings layout to typed fields. inflate creates the layout
 * and passes its root to bind. bind looks up each required child by ID in turn and builds the
 * binding only if all seven are present; otherwise it throws, naming the first missing ID. The
 * root must be a CoordinatorLayout, because bind casts it.
 */
package com.m360.android.mytrainings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.design.training.OfflineModeHeaderView;
import com.m360.android.mytrainings.R;

public final class FragmentMyTrainingsBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final TextView appBarTitle;

  public final OfflineModeHeaderView offlineHeader;

  public final ProgressBar progressBar;

  public final RecyclerView recycler;

  public final PlaceholderView recyclerPlaceholder;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentMyTrainingsBinding(CoordinatorLayout rootView,
      AppBarLayout appBarLayout, TextView appBarTitle,
      OfflineModeHeaderView offlineHeader, ProgressBar progressBar,
      RecyclerView recycler, PlaceholderView recyclerPlaceholder,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.appBarTitle = appBarTitle;
    this.offlineHeader = offlineHeader;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.recyclerPlaceholder = recyclerPlaceholder;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the root XML element are not resolved against
   * any container.
   */
  public static FragmentMyTrainingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMyTrainingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching. When attachToParent is true the root is added
    // by hand afterwards, so a null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.fragment_my_trainings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMyTrainingsBinding bind(View rootView) {
    int id;
    // The labelled block lets every failed lookup break out to one error path. id always holds the
    // last ID tried, so the message names the view that was missing.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.appBarTitle;
      TextView appBarTitle = (TextView) rootView.findViewById(id);
      if (appBarTitle == null) {
        break missingId;
      }

      id = R.id.offlineHeader;
      OfflineModeHeaderView offlineHeader = (OfflineModeHeaderView) rootView.findViewById(id);
      if (offlineHeader == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = (RecyclerView) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_placeholder;
      PlaceholderView recyclerPlaceholder = (PlaceholderView) rootView.findViewById(id);
      if (recyclerPlaceholder == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root view is not a CoordinatorLayout.
      return new FragmentMyTrainingsBinding((CoordinatorLayout) rootView, appBarLayout, appBarTitle,
          offlineHeader, progressBar, recycler, recyclerPlaceholder, swipeRefreshLayout);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, a missing
    // recycler_placeholder view gives a name ending in id/recycler_placeholder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
