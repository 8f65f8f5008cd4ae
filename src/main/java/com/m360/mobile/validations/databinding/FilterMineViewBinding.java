/*
 * Binds R.layout.filter_mine_view, a title plus a SwitchCompat, to typed fields. Both inflate
 * overloads funnel into bind, which checks the two ids in order before calling the private
 * constructor. A missing id is reported through a NullPointerException carrying that resource's
 * name.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.mobile.validations.R;

public final class FilterMineViewBinding implements ViewBinding {
  /**
   * Cast from the View passed to bind, so a root other than ConstraintLayout throws
   * ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView filterTitle;

  /**
   * A SwitchCompat; a view of another class under R.id.switchButton fails the cast on assignment
   * inside bind.
   */
  @NonNull
  public final SwitchCompat switchButton;

  private FilterMineViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView filterTitle,
      @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.filterTitle = filterTitle;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterMineViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is neither given parent layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterMineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root for bind; addView
    // attaches it when attachToParent is true.
    View root = inflater.inflate(R.layout.filter_mine_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterMineViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // filterTitle is checked first, so if both views are missing the error names filterTitle.
    missingId: {
      id = R.id.filterTitle;
      TextView filterTitle = rootView.findViewById(id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.switchButton;
      SwitchCompat switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      // Reached only when both lookups found a view.
      return new FilterMineViewBinding((ConstraintLayout) rootView, filterTitle, switchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
