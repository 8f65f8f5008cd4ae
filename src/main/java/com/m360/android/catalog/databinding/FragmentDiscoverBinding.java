/*
 * Binds the fragment_discover layout's views to typed fields: an app bar, a Compose banner, a
 * placeholder, a swipe-to-refresh container, a search text view and a ViewFlipper. inflate creates
 * the layout and hands its root to bind. bind checks six children by id in order and stops at the
 * first that is absent, naming it in a NullPointerException. The root itself is exposed twice, as
 * the private rootView returned by getRoot and as the public coordinatorLayout field.
 */
package com.m360.android.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.catalog.R;
import com.m360.android.design.list.PlaceholderView;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ComposeView banner;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up by id.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchEditText;

  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentDiscoverBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ComposeView banner,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull PlaceholderView placeholderView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView searchEditText,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.coordinatorLayout = coordinatorLayout;
    this.placeholderView = placeholderView;
    this.refreshLayout = refreshLayout;
    this.searchEditText = searchEditText;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added to parent only when attachToParent is true, and
    // a null parent in that case makes addView throw.
    View root = inflater.inflate(R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Tracks the id being searched, so the error path after the block can name the missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.banner;
      ComposeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // There is no lookup for this one because the root view is cast directly. It cannot be
      // missing, only of the wrong type, which throws ClassCastException here before
      // placeholderView is searched.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextView searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; rootView and coordinatorLayout receive the same
      // view.
      return new FragmentDiscoverBinding((CoordinatorLayout) rootView, appBarLayout, banner,
          coordinatorLayout, placeholderView, refreshLayout, searchEditText, viewFlipper);
    }
    // Example: if appBarLayout and banner resolve but placeholderView does not, id still holds
    // R.id.placeholderView and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
