/*
 * Binds the activity_program layout to typed fields. inflate creates the views, and bind looks up
 * the five required children by id, failing at once when one is absent. The FrameLayout root
 * contains the swipe-refresh layout, the recycler list, the empty placeholder with its close
 * button, and the achievements update view. Callers reach them through public final fields once
 * bind succeeds.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.R;
import com.m360.android.achievements.ui.update.AchievementsUpdateView;
import com.m360.android.design.list.PlaceholderView;

public final class ActivityProgramBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AchievementsUpdateView achievementsUpdateView;

  @NonNull
  public final ImageView closeEmptyViewButton;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private ActivityProgramBinding(@NonNull FrameLayout rootView,
      @NonNull AchievementsUpdateView achievementsUpdateView, @NonNull ImageView closeEmptyViewButton,
      @NonNull PlaceholderView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.achievementsUpdateView = achievementsUpdateView;
    this.closeEmptyViewButton = closeEmptyViewButton;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. Without a parent, the layout params declared
    // on the root tag are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to true, inflate would return the parent instead of the new root. So
    // it inflates unattached and adds the view by hand. A true attachToParent with a null parent
    // throws.
    View root = inflater.inflate(R.layout.activity_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProgramBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break out of the labelled block leaves id naming the
    // view that was not found.
    missingId: {
      id = R.id.achievementsUpdateView;
      AchievementsUpdateView achievementsUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsUpdateView == null) {
        break missingId;
      }

      id = R.id.closeEmptyViewButton;
      ImageView closeEmptyViewButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEmptyViewButton == null) {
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

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast holds only while the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityProgramBinding((FrameLayout) rootView, achievementsUpdateView,
          closeEmptyViewButton, emptyView, recyclerView, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its full resource name for the message, giving the
    // package, type and entry of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
