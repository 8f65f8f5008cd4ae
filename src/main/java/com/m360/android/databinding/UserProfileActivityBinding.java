/*
 * Connects user_profile_activity to ten typed fields, so screen code can use its views without
 * lookups by id. inflate creates the view tree and passes its root to bind. bind resolves each
 * view in alphabetical field order and builds the binding only when all ten exist. A missing view
 * stops the lookups and throws with that view's resource name, so the first absent view in that
 * order is the one reported.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.R;
import com.m360.android.achievements.ui.update.AchievementsUpdateView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.forum.ui.createpost.view.CreatePostBar;
import com.m360.android.profile.UserHeaderView;

/**
 * Typed access to user_profile_activity, the profile screen of another user: its header, its
 * achievements, its feed with the create-post bar, and the back and report buttons. The root must
 * be a CoordinatorLayout.
 */
public final class UserProfileActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AchievementsUpdateView achievementsUpdateView;

  @NonNull
  public final ComposeView achievementsView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ComposeView bannerView;

  @NonNull
  public final CreatePostBar createPostBar;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView report;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final UserHeaderView userHeader;

  /**
   * Private, so instances come only from bind, which passes a view found in the layout for every
   * argument.
   */
  private UserProfileActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AchievementsUpdateView achievementsUpdateView, @NonNull ComposeView achievementsView,
      @NonNull ImageView back, @NonNull ComposeView bannerView, @NonNull CreatePostBar createPostBar,
      @NonNull PlaceholderView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView report, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull UserHeaderView userHeader) {
    this.rootView = rootView;
    this.achievementsUpdateView = achievementsUpdateView;
    this.achievementsView = achievementsView;
    this.back = back;
    this.bannerView = bannerView;
    this.createPostBar = createPostBar;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.report = report;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.userHeader = userHeader;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach. The caller must add getRoot() to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent. The
    // optional attach follows, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.user_profile_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. On a null result the break leaves the block with
    // that id, so the message below names the view that was absent.
    missingId: {
      id = R.id.achievementsUpdateView;
      // The generic lookup casts to the declared type on assignment. A view of another class under
      // this id throws ClassCastException, not the missing-view exception.
      AchievementsUpdateView achievementsUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsUpdateView == null) {
        break missingId;
      }

      id = R.id.achievementsView;
      ComposeView achievementsView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsView == null) {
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

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.userHeader;
      UserHeaderView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      // Only reached when all ten lookups found a view. For any other root type, the root cast
      // fails with ClassCastException.
      return new UserProfileActivityBinding((CoordinatorLayout) rootView, achievementsUpdateView,
          achievementsView, back, bannerView, createPostBar, emptyView, recyclerView, report,
          swipeRefreshLayout, userHeader);
    }
    // getResourceName gives the full package:type/name of the id. For example, when only the
    // report button is missing, the NullPointerException message ends in id/report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
