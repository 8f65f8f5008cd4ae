/*
 * Binds the choice_page_fragment layout to typed fields: a FrameLayout root with a RecyclerView of
 * choices inside a NestedScrollView, an error placeholder and the included loader. inflate builds
 * the tree and delegates to bind, which looks up each child in a fixed order and throws
 * NullPointerException naming the first id it cannot find.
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

public final class ChoicePageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView choicePageRecyclerView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  /**
   * Nested binding for the included loader, built from the child with id loader.
   */
  @NonNull
  public final LoaderBinding loader;

  private ChoicePageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView choicePageRecyclerView, @NonNull NestedScrollView contentView,
      @NonNull PlaceholderView errorPlaceholderView, @NonNull LoaderBinding loader) {
    this.rootView = rootView;
    this.choicePageRecyclerView = choicePageRecyclerView;
    this.contentView = contentView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoicePageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoicePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind gets the new root. parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.choice_page_fragment, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoicePageFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is choicePageRecyclerView, contentView, errorPlaceholderView, loader. id holds
    // the current one, so a break reports exactly the first that is absent.
    missingId: {
      id = R.id.choicePageRecyclerView;
      RecyclerView choicePageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (choicePageRecyclerView == null) {
        break missingId;
      }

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
      // Wrapping the loader is the last step before construction, so no other missing id can be
      // reported after a failure here.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // The FrameLayout cast happens here, after every lookup, so a root of another type throws
      // ClassCastException instead of the missing-id error.
      return new ChoicePageFragmentBinding((FrameLayout) rootView, choicePageRecyclerView,
          contentView, errorPlaceholderView, binding_loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
