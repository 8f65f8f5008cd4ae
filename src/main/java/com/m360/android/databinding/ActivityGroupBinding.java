/*
 * Gives typed, non-null references to the ten views of the activity_group layout, so callers need
 * no lookups of their own. Either inflate overload builds the view tree from
 * R.layout.activity_group and hands its root to bind. bind looks up each required child by ID in a
 * fixed order and calls the private constructor only once all of them are found. If any child is
 * absent, bind throws a NullPointerException naming that ID instead of returning a partly filled
 * object.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.R;
import com.m360.android.achievements.ui.update.AchievementsUpdateView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.forum.ui.createpost.view.CreatePostBar;
import com.m360.android.navigation.groups.detailed.view.GroupHeaderView;

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private; each field refers to a view inside the tree returned by getRoot.
 */
public final class ActivityGroupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AchievementsUpdateView achievementsUpdateView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ComposeView bannerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CreatePostBar createPostBar;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final GroupHeaderView groupHeader;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityGroupBinding(@NonNull FrameLayout rootView,
      @NonNull AchievementsUpdateView achievementsUpdateView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView back, @NonNull ComposeView bannerView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull CreatePostBar createPostBar,
      @NonNull PlaceholderView emptyView, @NonNull GroupHeaderView groupHeader,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.achievementsUpdateView = achievementsUpdateView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bannerView = bannerView;
    this.coordinatorLayout = coordinatorLayout;
    this.createPostBar = createPostBar;
    this.emptyView = emptyView;
    this.groupHeader = groupHeader;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the returned root is detached and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is always the layout's own top view rather than
    // parent; a given parent only supplies layout params for that view.
    View root = inflater.inflate(R.layout.activity_group, parent, false);
    // Attaching is done by hand after inflation, so parent must be non-null whenever
    // attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break from this labeled block skips the return and falls through to the error code below,
    // with id still holding the ID whose lookup failed.
    missingId: {
      // Views are checked in this order, so when several are missing only the first one here is
      // reported.
      id = R.id.achievementsUpdateView;
      AchievementsUpdateView achievementsUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsUpdateView == null) {
        break missingId;
      }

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

      id = R.id.bannerView;
      ComposeView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.createPostBar;
      CreatePostBar createPostBar = ViewBindings.findChildViewById(rootView, id);
      if (createPostBar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      PlaceholderView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.groupHeader;
      GroupHeaderView groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast needs the bound root to be a FrameLayout; any other kind of view throws
      // ClassCastException here.
      return new ActivityGroupBinding((FrameLayout) rootView, achievementsUpdateView, appBarLayout,
          back, bannerView, coordinatorLayout, createPostBar, emptyView, groupHeader, recycler,
          swipeRefreshLayout);
    }
    // Example: if achievementsUpdateView is found but appBarLayout is not, id is R.id.appBarLayout
    // at the break, getResourceName turns it into a package:type/entry name ending in
    // id/appBarLayout, and the exception message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
