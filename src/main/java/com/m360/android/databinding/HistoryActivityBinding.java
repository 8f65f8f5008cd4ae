/*
 * Binds history_activity to typed fields under a LinearLayout root: a back image, an empty-state
 * placeholder, a list, a subtitle text and a swipe-to-refresh container. inflate creates the view
 * tree and hands it to bind. bind checks the five views in this order: back, emptyView,
 * recyclerView, subtitleView, swipeRefreshLayout. If several are absent, the exception reports
 * only the first in that order.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.R;
import com.m360.android.design.list.PlaceholderView;

public final class HistoryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final PlaceholderView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private HistoryActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull PlaceholderView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull TextView subtitleView, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.back = back;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.subtitleView = subtitleView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflated root gets layout params that fit it. When
    // attachToParent is true, the root is added afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.history_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor and falls through to the throw, with id still set to the
    // lookup that returned null.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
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

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new HistoryActivityBinding((LinearLayout) rootView, back, emptyView, recyclerView,
          subtitleView, swipeRefreshLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
