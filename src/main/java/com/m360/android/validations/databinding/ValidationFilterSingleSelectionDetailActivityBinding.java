/*
 * Binds the views of the single selection filter detail screen to typed fields. inflate creates
 * R.layout.validation_filter_single_selection_detail_activity detached, attaches it when asked,
 * and passes the root to bind. bind looks up the back button, recycler, title and flipper in that
 * order. It builds the instance only when all four are present, and otherwise throws with the
 * first missing id. The class holds no state beyond these references, which stay tied to the
 * inflated root.
 */
package com.m360.android.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.m360.android.validations.R;

/**
 * Holds typed references to the views of validation_filter_single_selection_detail_activity. All
 * fields are non-null after construction.
 */
public final class ValidationFilterSingleSelectionDetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView singleSelectionRecycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ValidationFilterSingleSelectionDetailActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull RecyclerView singleSelectionRecycler,
      @NonNull TextView title, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.singleSelectionRecycler = singleSelectionRecycler;
    this.title = title;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationFilterSingleSelectionDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, leaving the root detached and without layout
    // params taken from a container.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ValidationFilterSingleSelectionDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root instead of parent. The optional attach
    // happens afterwards.
    View root = inflater.inflate(R.layout.validation_filter_single_selection_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationFilterSingleSelectionDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id of the most recent lookup, so a break leaves it pointing at the
    // missing view.
    missingId: {
      id = R.id.backButton;
      // findViewById checks rootView itself before its descendants. The assignment casts the
      // result, so a view other than an ImageButton under this id throws a ClassCastException.
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.singleSelectionRecycler;
      // When both the recycler and the title are missing, id is left at
      // R.id.singleSelectionRecycler, because that view is looked up first.
      RecyclerView singleSelectionRecycler = rootView.findViewById(id);
      if (singleSelectionRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here.
      return new ValidationFilterSingleSelectionDetailActivityBinding((ConstraintLayout) rootView,
          backButton, singleSelectionRecycler, title, viewFlipper);
    }
    // Reached only through a break, and it turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Always throws here; the message is the prefix joined to the resource name, for example one
    // ending in id/viewFlipper.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
