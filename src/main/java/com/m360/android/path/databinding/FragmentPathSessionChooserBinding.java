/*
 * Gives typed access to the session chooser layout. inflate builds the view tree and hands its
 * root to bind. bind looks up the close button, error placeholder, list and progress bar by id,
 * and creates the binding only if all four exist. Otherwise it throws a NullPointerException
 * naming the first missing id in that order. The root is cast to LinearLayout, so the layout's
 * root must be one.
 */
package com.m360.android.path.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.path.R;

public final class FragmentPathSessionChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final RecyclerView itemsRecycler;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Private, so only bind creates instances, and only after every view is found; that is what
   * keeps the NonNull fields non-null.
   */
  private FragmentPathSessionChooserBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull PlaceholderView errorView, @NonNull RecyclerView itemsRecycler, @NonNull ProgressBar loadingView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.errorView = errorView;
    this.itemsRecycler = itemsRecycler;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPathSessionChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout parameters on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPathSessionChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds by hand, because inflating with attach true would return
    // the parent, not the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_path_session_chooser, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPathSessionChooserBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when the labelled block breaks, it names the view that
    // was missing.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.itemsRecycler;
      RecyclerView itemsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemsRecycler == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new FragmentPathSessionChooserBinding((LinearLayout) rootView, closeButton, errorView, itemsRecycler, loadingView);
    }
    // getResourceName gives the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
