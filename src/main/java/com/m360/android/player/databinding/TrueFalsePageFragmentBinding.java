/*
 * Binds the true/false page layout to typed fields. The layout has a FrameLayout root holding a
 * scrolling content area, an error placeholder, a loader and a RecyclerView. Either inflate
 * overload inflates it and passes the root to bind, which finds the four children by ID in order
 * and throws if any is absent. The loader child is not stored as a plain view: bind wraps it in
 * its own LoaderBinding, so callers reach the loader through that nested binding.
 */
package com.m360.android.player.databinding;

import android.annotation.SuppressLint;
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

public final class TrueFalsePageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  /**
   * Holds the nested binding built from the view whose ID is loader, not that view itself.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final RecyclerView trueFalsePageRecyclerView;

  private TrueFalsePageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView contentView, @NonNull PlaceholderView errorPlaceholderView,
      @NonNull LoaderBinding loader, @NonNull RecyclerView trueFalsePageRecyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.loader = loader;
    this.trueFalsePageRecyclerView = trueFalsePageRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrueFalsePageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrueFalsePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout parameters, while the
    // returned root stays the inflated FrameLayout that bind expects.
    View root = inflater.inflate(R.layout.true_false_page_fragment, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("NullSafetyHeuristic")
  @NonNull
  public static TrueFalsePageFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before searching, so on break id names the first missing child. The order
    // is contentView, errorPlaceholderView, loader, then the RecyclerView.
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
      // Runs only once the loader view is found. If this call throws, the RecyclerView lookup
      // after it never happens.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.trueFalsePageRecyclerView;
      RecyclerView trueFalsePageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (trueFalsePageRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new TrueFalsePageFragmentBinding((FrameLayout) rootView, contentView,
          errorPlaceholderView, binding_loader, trueFalsePageRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
