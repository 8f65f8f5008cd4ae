/*
 * Gives typed access to the fragment_correction layout under a ConstraintLayout root, including a
 * reactions bar, a nested recycler view and a loader. inflate builds the tree and bind resolves
 * the five children in a fixed order, wrapping the loader in a LoaderBinding. bind throws, naming
 * the first id it cannot find, so a holder exists only when every child is present.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.NestedRecyclerView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.design.reactions.PlayerReactionsBar;
import com.m360.android.player.R;

public final class FragmentCorrectionBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView buttons;

  @NonNull
  public final PlaceholderView errorView;

  /**
   * Nested binding rather than a view, so the loader's own children are reached through it.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final PlayerReactionsBar reactions;

  @NonNull
  public final NestedRecyclerView viewPager;

  private FragmentCorrectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView buttons, @NonNull PlaceholderView errorView,
      @NonNull LoaderBinding loader, @NonNull PlayerReactionsBar reactions,
      @NonNull NestedRecyclerView viewPager) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.errorView = errorView;
    this.loader = loader;
    this.reactions = reactions;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned root is the layout's own view. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCorrectionBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the throw after this block report exactly which view was
    // missing.
    missingId: {
      id = R.id.buttons;
      ComposeView buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Created only once the loader view is known to be non-null.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.reactions;
      PlayerReactionsBar reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NestedRecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, otherwise ClassCastException is
      // thrown.
      return new FragmentCorrectionBinding((ConstraintLayout) rootView, buttons, errorView,
          binding_loader, reactions, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
