/*
 * Inflates fragment_catalog or wraps an already inflated root, then resolves its seven required
 * views and keeps them. Both inflate overloads end in bind, so the checks always run. Lookups go
 * through ViewBindings.findChildViewById, which searches the root's descendants but not the root
 * itself.
 */
package com.m360.android.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.catalog.R;

/**
 * Holds typed references to the views of fragment_catalog; every field is required and bind fails
 * if any is absent.
 */
public final class FragmentCatalogBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout there; a root of any other type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView filter;

  @NonNull
  public final TextView filterCount;

  @NonNull
  public final LinearLayout filterHeader;

  @NonNull
  public final TextView filterReset;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView searchEditText;

  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentCatalogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView filter,
      @NonNull TextView filterCount,
      @NonNull LinearLayout filterHeader,
      @NonNull TextView filterReset,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView searchEditText,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.filter = filter;
    this.filterCount = filterCount;
    this.filterHeader = filterHeader;
    this.filterReset = filterReset;
    this.refreshLayout = refreshLayout;
    this.searchEditText = searchEditText;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the full overload with no parent: nothing is attached, and layout_ attributes are
    // not applied until the caller adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to inflate, because inflate would then return the parent. The
    // root is added by hand below, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left at that lookup. The lookups run in the order
    // filter, filterCount, filterHeader, filterReset, refreshLayout, searchEditText, viewFlipper,
    // and the first missing view in that order is the one reported.
    missingId: {
      id = R.id.filter;
      ImageView filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filterCount;
      TextView filterCount = ViewBindings.findChildViewById(rootView, id);
      if (filterCount == null) {
        break missingId;
      }

      id = R.id.filterHeader;
      LinearLayout filterHeader = ViewBindings.findChildViewById(rootView, id);
      if (filterHeader == null) {
        break missingId;
      }

      id = R.id.filterReset;
      TextView filterReset = ViewBindings.findChildViewById(rootView, id);
      if (filterReset == null) {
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

      // Reached only when all seven lookups succeeded.
      return new FragmentCatalogBinding((LinearLayout) rootView, filter, filterCount, filterHeader, filterReset, refreshLayout, searchEditText, viewFlipper);
    }
    // getResourceName gives the id's package:type/name form, so the thrown message names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
