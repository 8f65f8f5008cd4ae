/*
 * Gives typed access to the views of the multiple-selection filter screen: a back button, a title,
 * a search box, a selection list, a placeholder and a view flipper. The two inflate methods
 * inflate the screen's layout and pass its root to bind. bind finds each view by id, stops at the
 * first one that is absent and reports it by resource name. When all six are present, it wraps
 * them together with the ConstraintLayout root in a new instance.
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

import com.m360.android.design.input.ActionEditText;
import com.m360.android.design.list.PlaceholderView;
import com.m360.mobile.validations.R;

/**
 * Holds the views of the multiple-selection filter screen, all required to be present.
 */
public final class ValidationFilterMultipleSelectionDetailActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot and not exposed as a field. It is the same view that was passed to bind,
   * after the cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView multipleSelectionRecycler;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final ActionEditText searchBox;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ValidationFilterMultipleSelectionDetailActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton, @NonNull RecyclerView multipleSelectionRecycler, @NonNull PlaceholderView placeholderView, @NonNull ActionEditText searchBox, @NonNull TextView title, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.multipleSelectionRecycler = multipleSelectionRecycler;
    this.placeholderView = placeholderView;
    this.searchBox = searchBox;
    this.title = title;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationFilterMultipleSelectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationFilterMultipleSelectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to create matching layout parameters; attachment is left
    // to the explicit addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.validation_filter_multiple_selection_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationFilterMultipleSelectionDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step first stores the id and then checks the result, so at the break id holds exactly
      // the identifier that was not found. For example, when the recycler is missing, the message
      // names multipleSelectionRecycler, not backButton.
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.multipleSelectionRecycler;
      RecyclerView multipleSelectionRecycler = rootView.findViewById(id);
      if (multipleSelectionRecycler == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.searchBox;
      // searchBox must be an ActionEditText; a view of another type under this id fails at this
      // assignment and is not reported as a missing view.
      ActionEditText searchBox = rootView.findViewById(id);
      if (searchBox == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ValidationFilterMultipleSelectionDetailActivityBinding((ConstraintLayout) rootView, backButton, multipleSelectionRecycler, placeholderView, searchBox, title, viewFlipper);
    }
    // The id is converted to its full resource name so the exception says which view is absent
    // instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
