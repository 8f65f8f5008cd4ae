/*
 * Binds the user-profile screen, whose CoordinatorLayout root holds an achievements container and
 * update view, an app bar, a back button, a post-creation bar, an empty-state placeholder, a list
 * with pull-to-refresh and a user header. inflate builds R.layout.activity_user_profile and calls
 * bind, which resolves the nine children by id in a fixed order. bind also takes the root itself
 * as the coordinator field and only then builds the binding. The first child not found stops
 * binding with a NullPointerException naming its resource.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.R;
import com.m360.android.achievements.ui.update.AchievementsUpdateView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.design.user.UserHeaderView;
import com.m360.android.forum.ui.createpost.view.CreatePostBar;

public final class ActivityUserProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout achievementsContainer;

  @NonNull
  public final AchievementsUpdateView achievementsUpdateView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  /**
   * Holds the same object as rootView under its own name; it is not a separate child view.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CreatePostBar createPostBar;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final UserHeaderView userHeader;

  /**
   * Private, with bind as the only caller, so all eleven arguments are non-null whenever a binding
   * exists.
   */
  private ActivityUserProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout achievementsContainer,
      @NonNull AchievementsUpdateView achievementsUpdateView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView back, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CreatePostBar createPostBar, @NonNull PlaceholderView emptyView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull UserHeaderView userHeader) {
    this.rootView = rootView;
    this.achievementsContainer = achievementsContainer;
    this.achievementsUpdateView = achievementsUpdateView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.coordinatorLayout = coordinatorLayout;
    this.createPostBar = createPostBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that the inflater returns the layout root. The optional
    // attach then happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The achievements container is checked first, so when several views are missing it is the
      // one reported.
      id = R.id.achievementsContainer;
      FrameLayout achievementsContainer = (FrameLayout) rootView.findViewById(id);
      if (achievementsContainer == null) {
        break missingId;
      }

      id = R.id.achievementsUpdateView;
      AchievementsUpdateView achievementsUpdateView = (AchievementsUpdateView) rootView.findViewById(id);
      if (achievementsUpdateView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // The root view itself is the coordinator layout
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // Setting id again matters because the coordinator step above does no lookup. Without it, id
      // would still hold R.id.back and a missing createPostBar would be reported under back's
      // name.
      id = R.id.createPostBar;
      CreatePostBar createPostBar = (CreatePostBar) rootView.findViewById(id);
      if (createPostBar == null) {
        break missingId;
      }

      id = R.id.emptyView;
      PlaceholderView emptyView = (PlaceholderView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.userHeader;
      // userHeader is the last lookup. A layout missing only this view passes the eight earlier
      // checks and reports userHeader's resource name.
      UserHeaderView userHeader = (UserHeaderView) rootView.findViewById(id);
      if (userHeader == null) {
        break missingId;
      }

      // This cast cannot fail at this point because the same cast on rootView already succeeded
      // above.
      return new ActivityUserProfileBinding((CoordinatorLayout) rootView, achievementsContainer,
          achievementsUpdateView, appBarLayout, back, coordinatorLayout, createPostBar, emptyView,
          recyclerView, swipeRefreshLayout, userHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
