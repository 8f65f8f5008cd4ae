/*
 * Binds R.layout.filter_item_view, a row with an arrow image and two texts, to typed fields.
 * inflate creates the tree and hands it to bind. bind resolves the three ids in order and builds
 * the binding only when all are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.mobile.validations.R;

public final class FilterItemViewBinding implements ViewBinding {
  /**
   * bind casts the root View to ConstraintLayout, so the layout must have one at its top or bind
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView filterSelected;

  @NonNull
  public final TextView filterTitle;

  /**
   * Called only from bind once every lookup has returned a view, so none of the fields holds null.
   */
  private FilterItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowRight,
      @NonNull TextView filterSelected, @NonNull TextView filterTitle) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.filterSelected = filterSelected;
    this.filterTitle = filterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row's root, which bind needs; attaching is done
    // by addView only when requested.
    View root = inflater.inflate(R.layout.filter_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Order is arrowRight, filterSelected, filterTitle; the first that is not found ends the block
    // and later ids are not searched.
    missingId: {
      id = R.id.arrowRight;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.filterSelected;
      TextView filterSelected = rootView.findViewById(id);
      if (filterSelected == null) {
        break missingId;
      }

      id = R.id.filterTitle;
      TextView filterTitle = rootView.findViewById(id);
      if (filterTitle == null) {
        break missingId;
      }

      return new FilterItemViewBinding((ConstraintLayout) rootView, arrowRight, filterSelected,
          filterTitle);
    }
    // For example, a layout lacking filterSelected gives a message ending in ":id/filterSelected".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
