/*
 * Wraps the order page fragment layout, whose root is a FrameLayout with a scroll view, an error
 * placeholder, a loader and a list, in typed fields. bind looks up each child in order and builds
 * a nested LoaderBinding for the loader. Callers therefore go through that binding instead of a
 * raw view.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class OrderPageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  /**
   * A nested binding, not a view. It is created during bind only after the loader view is found.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final RecyclerView orderPageRecyclerView;

  private OrderPageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView contentView, @NonNull PlaceholderView errorPlaceholderView,
      @NonNull LoaderBinding loader, @NonNull RecyclerView orderPageRecyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.loader = loader;
    this.orderPageRecyclerView = orderPageRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderPageFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first null, with id still naming that view for
    // the message below.
    missingId: {
      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderView;
      PlaceholderView errorPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Called only after the null check, so it never gets null. Anything it throws leaves bind at
      // once, before orderPageRecyclerView is searched.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.orderPageRecyclerView;
      RecyclerView orderPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (orderPageRecyclerView == null) {
        break missingId;
      }

      return new OrderPageFragmentBinding((FrameLayout) rootView, contentView, errorPlaceholderView,
          binding_loader, orderPageRecyclerView);
    }
    // getResourceName converts the failed id into package:type/entry text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
