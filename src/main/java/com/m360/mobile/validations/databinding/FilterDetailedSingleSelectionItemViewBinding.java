/*
 * Inflates R.layout.filter_detailed_single_selection_item_view and binds its title and check box
 * into final fields. Both inflate overloads delegate to bind, which checks both ids before
 * building the binding.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.mobile.validations.R;

/**
 * Holds the views of one single-selection filter row, all required to be present.
 */
public final class FilterDetailedSingleSelectionItemViewBinding implements ViewBinding {
  /**
   * bind casts the root View to ConstraintLayout, so any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final CheckBox checkBox;

  private FilterDetailedSingleSelectionItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull CheckBox checkBox) {
    this.rootView = rootView;
    this.title = title;
    this.checkBox = checkBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDetailedSingleSelectionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDetailedSingleSelectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets bind receive the row's root; addView
    // attaches it afterwards if attachToParent is set.
    View root = inflater.inflate(R.layout.filter_detailed_single_selection_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDetailedSingleSelectionItemViewBinding bind(@NonNull View rootView) {
    int id;
    // title is searched before the check box, so if both are absent the error names title.
    missingId: {
      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The resource entry is check_box while the field is checkBox, so a missing check box is
      // reported as ":id/check_box", not by the field name.
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      return new FilterDetailedSingleSelectionItemViewBinding((ConstraintLayout) rootView, title, checkBox);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
