/*
 * Holds typed references to the views of the screen_cast_page_fragment layout: a FrameLayout root,
 * a NestedScrollView, an error PlaceholderView, a nested loader binding and a RecyclerView. Both
 * inflate overloads end in bind. bind looks up each child by ID, stops at the first one that is
 * absent, and throws with that ID's resource name. An instance exists only when every lookup
 * succeeds, so each field is non-null.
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

public final class ScreenCastPageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  /**
   * Holds the loader's own binding rather than the raw view, so the loader's inner views are
   * reached through this nested object.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final RecyclerView screenCastPageRecyclerView;

  private ScreenCastPageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView contentView, @NonNull PlaceholderView errorPlaceholderView,
      @NonNull LoaderBinding loader, @NonNull RecyclerView screenCastPageRecyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.loader = loader;
    this.screenCastPageRecyclerView = screenCastPageRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCastPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCastPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params; attachToParent
    // may be true only with a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.screen_cast_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCastPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id holding the ID that
    // was not found; checks run in field order, so if two views are absent only the first is
    // reported.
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
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.screenCastPageRecyclerView;
      RecyclerView screenCastPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (screenCastPageRecyclerView == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass; a root that is not a FrameLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ScreenCastPageFragmentBinding((FrameLayout) rootView, contentView,
          errorPlaceholderView, binding_loader, screenCastPageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
