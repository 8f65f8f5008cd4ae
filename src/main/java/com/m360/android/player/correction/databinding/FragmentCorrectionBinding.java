/*
 * Holds typed references to the correction screen's views: inflate builds the tree from the
 * layout, and bind resolves each required child by id, wrapping the view under the loader id in
 * its own LoaderBinding. Lookups run in a fixed order and stop at the first missing view, whose id
 * name goes into the thrown exception. A root that is not a ConstraintLayout fails the cast in
 * bind.
 */
package com.m360.android.player.correction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.NestedRecyclerView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;
import com.m360.android.player.courseplayer.ui.reactions.bar.view.PlayerReactionsBar;
import com.m360.android.player.databinding.LoaderBinding;

/**
 * Binds R.layout.fragment_correction_older, the layout of the older correction screen
 * (player/correction/view/CorrectionFragment): the pager, error and loader of the current
 * fragment_correction, the older reactions bar and the scrollDownButton.
 */
public final class FragmentCorrectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlaceholderView errorView;

  /**
   * A nested binding rather than a view: the view under the loader id is bound as its own layout
   * by LoaderBinding.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final PlayerReactionsBar reactions;

  @NonNull
  public final ImageView scrollDownButton;

  @NonNull
  public final NestedRecyclerView viewPager;

  private FragmentCorrectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlaceholderView errorView, @NonNull LoaderBinding loader,
      @NonNull PlayerReactionsBar reactions, @NonNull ImageView scrollDownButton,
      @NonNull NestedRecyclerView viewPager) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loader = loader;
    this.reactions = reactions;
    this.scrollDownButton = scrollDownButton;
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
    // Inflated against parent for layout params only; addView attaches later when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_correction_older, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCorrectionBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id on the view that was missing.
    missingId: {
      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loader;
      // Found as a plain View, since it is only passed on to LoaderBinding.bind; when it is
      // absent, the exception names loader.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Any exception from LoaderBinding.bind propagates from here, before reactions and the later
      // views are looked up.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.reactions;
      PlayerReactionsBar reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.scrollDownButton;
      ImageView scrollDownButton = ViewBindings.findChildViewById(rootView, id);
      if (scrollDownButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      NestedRecyclerView viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentCorrectionBinding((ConstraintLayout) rootView, errorView, binding_loader,
          reactions, scrollDownButton, viewPager);
    }
    // Only reached through a break; the message carries the resource name of the last id set.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
