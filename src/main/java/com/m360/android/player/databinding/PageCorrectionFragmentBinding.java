/*
 * Wraps the page correction fragment layout, a FrameLayout root with an error placeholder, a list
 * and a loader, in typed fields. bind resolves the three ids in order and binds the loader last as
 * a nested LoaderBinding. It throws naming the first missing id.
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

public final class PageCorrectionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  /**
   * Filled from the id fillTheGapPageRecyclerView in page_correction_fragment. The field name
   * follows that id, not the layout file name.
   */
  @NonNull
  public final RecyclerView fillTheGapPageRecyclerView;

  @NonNull
  public final LoaderBinding loader;

  private PageCorrectionFragmentBinding(@NonNull FrameLayout rootView,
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
  public static PageCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageCorrectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. addView attaches afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.page_correction_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageCorrectionFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Stops at the first null with id naming it. With the placeholder found and the list null, the
    // message names fillTheGapPageRecyclerView and the loader is never searched.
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
      // Last step before construction, so every other child is already confirmed when
      // LoaderBinding.bind runs on the non-null loader view.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      return new PageCorrectionFragmentBinding((FrameLayout) rootView, errorPlaceholderView,
          fillTheGapPageRecyclerView, binding_loader);
    }
    // getResourceName gives the failed id as package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
