/*
 * Wraps an inflated single selection filter row in an object with final references to its check
 * box and title. The inflate overloads build R.layout.filter_detailed_single_selection_item_view
 * and hand the row to bind. bind finds both views by id, check box first, and constructs the
 * instance only when both exist. Each bind call yields a new instance over the same views.
 */
package com.m360.android.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.validations.R;

/**
 * Holds the views of one single selection filter row, all required to be present.
 */
public final class FilterDetailedSingleSelectionItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView title;

  private FilterDetailedSingleSelectionItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkBox, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDetailedSingleSelectionItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the returned row is detached and has no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDetailedSingleSelectionItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so the root returned here is always the row and
    // never the parent.
    View root = inflater.inflate(R.layout.filter_detailed_single_selection_item_view, parent, 
      false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing view; the root must be a ConstraintLayout or the cast throws.
   */
  @NonNull
  public static FilterDetailedSingleSelectionItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.check_box;
      // The result is assigned as a CheckBox, so a view of another type under R.id.check_box
      // throws a ClassCastException rather than breaking out. A missing check box makes the
      // message name check_box even when title is missing too.
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Both lookups passed, so the instance never holds a null view.
      return new FilterDetailedSingleSelectionItemViewBinding((ConstraintLayout) rootView, 
          checkBox, title);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
