/*
 * Binds the views of a filter list screen, whose root is a ConstraintLayout, to typed public
 * fields so callers can use each view without looking it up themselves. Both inflate methods end
 * in bind, and a caller holding an already inflated root can call bind directly. bind looks up
 * every required view by id in a fixed order and wraps the two included sub-layouts in their own
 * binding objects. It builds an instance only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.m360.mobile.validations.databinding;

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

import com.m360.android.design.list.PlaceholderView;
import com.m360.mobile.validations.R;

/**
 * The constructor is private, so instances come only from bind, and every field is final and set
 * once.
 */
public final class ValidationFilterListActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * Unlike the other fields, this holds a binding for an included sub-layout rather than a plain
   * view; bind creates it from the view found under the mineItemView id.
   */
  @NonNull
  public final FilterMineViewBinding mineItemView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FilterSortViewBinding sortItemView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ValidationFilterListActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull FilterMineViewBinding mineItemView,
      @NonNull PlaceholderView placeholderView, @NonNull RecyclerView recyclerView,
      @NonNull FilterSortViewBinding sortItemView, @NonNull TextView title,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mineItemView = mineItemView;
    this.placeholderView = placeholderView;
    this.recyclerView = recyclerView;
    this.sortItemView = sortItemView;
    this.title = title;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationFilterListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationFilterListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout parameters suited
    // to that parent while leaving attachment to the step below; with a null parent none are
    // built.
    View root = inflater.inflate(R.layout.validation_filter_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationFilterListActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order, so if backButton is found but mineItemView is not, id still
      // holds R.id.mineItemView when the block is left and the message names that id.
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.mineItemView;
      View mineItemView = rootView.findViewById(id);
      if (mineItemView == null) {
        break missingId;
      }
      // The sub-binding is created only after the null check, so it is never handed a null view.
      FilterMineViewBinding binding_mineItemView = FilterMineViewBinding.bind(mineItemView);

      id = R.id.placeholderView;
      PlaceholderView placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sortItemView;
      View sortItemView = rootView.findViewById(id);
      if (sortItemView == null) {
        break missingId;
      }
      FilterSortViewBinding binding_sortItemView = FilterSortViewBinding.bind(sortItemView);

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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every lookup has succeeded.
      return new ValidationFilterListActivityBinding((ConstraintLayout) rootView, backButton,
          binding_mineItemView, placeholderView, recyclerView, binding_sortItemView, title,
          viewFlipper);
    }
    // Reached only through a break, when id holds the identifier whose lookup returned null; it is
    // turned into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
