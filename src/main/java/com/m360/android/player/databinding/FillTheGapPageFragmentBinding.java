/*
 * Wraps the fill_the_gap_page_fragment layout as typed fields: a FrameLayout holding an error
 * placeholder, a RecyclerView and a loader. Both inflate overloads go through bind, which resolves
 * the three children in order and fails on the first one missing. The loader view is turned into a
 * LoaderBinding before the holder is built.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class FillTheGapPageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  @NonNull
  public final RecyclerView fillTheGapPageRecyclerView;

  @NonNull
  public final LoaderBinding loader;

  private FillTheGapPageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull PlaceholderView errorPlaceholderView,
      @NonNull RecyclerView fillTheGapPageRecyclerView, @NonNull LoaderBinding loader) {
    this.rootView = rootView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.fillTheGapPageRecyclerView = fillTheGapPageRecyclerView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillTheGapPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillTheGapPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets parent's layout params apply to root without adding it
    // yet. The manual addView below does the attach.
    View root = inflater.inflate(R.layout.fill_the_gap_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillTheGapPageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the return and falls to the throw, with id still set to
    // that lookup's id.
    missingId: {
      id = R.id.errorPlaceholderView;
      PlaceholderView errorPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderView == null) {
        break missingId;
      }

      id = R.id.fillTheGapPageRecyclerView;
      RecyclerView fillTheGapPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fillTheGapPageRecyclerView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader field exposes this nested binding, so callers reach the loader's views through
      // it.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // Casting requires the bound root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new FillTheGapPageFragmentBinding((FrameLayout) rootView, errorPlaceholderView,
          fillTheGapPageRecyclerView, binding_loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
