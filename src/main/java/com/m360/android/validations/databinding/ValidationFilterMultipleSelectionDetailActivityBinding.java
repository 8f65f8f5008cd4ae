/*
 * Binds the views of the multiple selection filter detail screen to typed fields so callers need
 * no repeated lookups. inflate builds
 * R.layout.validation_filter_multiple_selection_detail_activity without attaching it, attaches it
 * to the parent on request, and passes the root to bind. bind searches rootView and its
 * descendants for six ids in a fixed order. It either returns a fully populated instance or
 * throws, naming the first id it could not find. The instance only stores references, so each bind
 * over the same root yields another instance sharing the same views.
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

import com.m360.android.design.input.ActionEditText;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.validations.R;

/**
 * Holds typed references to the views of validation_filter_multiple_selection_detail_activity. All
 * fields are non-null after construction.
 */
public final class ValidationFilterMultipleSelectionDetailActivityBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the same object that bind received, cast to
   * ConstraintLayout.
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

  private ValidationFilterMultipleSelectionDetailActivityBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
      @NonNull RecyclerView multipleSelectionRecycler, @NonNull PlaceholderView placeholderView,
      @NonNull ActionEditText searchBox,
      @NonNull TextView title, @NonNull ViewFlipper viewFlipper) {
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
  public static ValidationFilterMultipleSelectionDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and no attach, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ValidationFilterMultipleSelectionDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, which is what bind
    // expects to receive.
    View root = inflater.inflate(R.layout.validation_filter_multiple_selection_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationFilterMultipleSelectionDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id first, so the exception after the block names the first absent view in
    // this order.
    missingId: {
      id = R.id.backButton;
      // findViewById also matches rootView itself, so a root that carried this id would be
      // returned as the back button.
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.multipleSelectionRecycler;
      // Like every lookup here, the result is cast to the declared type, so a view of another type
      // under this id throws a ClassCastException instead of breaking out.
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
      // The view found under searchBox must be an ActionEditText. A plain EditText with this id
      // fails the assignment with a ClassCastException.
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
      // With searchBox and viewFlipper both absent, the block is left at searchBox, so only that
      // name appears in the exception.
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after all lookups succeed.
      return new ValidationFilterMultipleSelectionDetailActivityBinding((ConstraintLayout) rootView,
          backButton, multipleSelectionRecycler, placeholderView, searchBox, title, viewFlipper);
    }
    // Reached only when a lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the package:type/entry name from
    // getResourceName, for example one ending in id/title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
