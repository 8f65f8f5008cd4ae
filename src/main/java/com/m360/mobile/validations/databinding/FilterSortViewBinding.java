/*
 * Binds R.layout.filter_sort_view, a sort title with three radio buttons, to typed fields. inflate
 * builds the tree and passes its root to bind. bind looks up each id in order and constructs the
 * binding only when all four exist, otherwise it throws a NullPointerException naming the missing
 * resource.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.mobile.validations.R;

public final class FilterSortViewBinding implements ViewBinding {
  /**
   * bind casts the root View to ConstraintLayout, so any other root type fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the resource entry radio_newest; the other radio fields map the same way from
   * radio_oldest and radio_session.
   */
  @NonNull
  public final RadioButton radioNewest;

  @NonNull
  public final RadioButton radioOldest;

  @NonNull
  public final RadioButton radioSession;

  @NonNull
  public final TextView sortTitle;

  /**
   * Only bind calls this, with views it has already found non-null.
   */
  private FilterSortViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton radioNewest, @NonNull RadioButton radioOldest,
      @NonNull RadioButton radioSession, @NonNull TextView sortTitle) {
    this.rootView = rootView;
    this.radioNewest = radioNewest;
    this.radioOldest = radioOldest;
    this.radioSession = radioSession;
    this.sortTitle = sortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSortViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSortViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root for bind; addView attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.filter_sort_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSortViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The radio buttons are searched before sortTitle, and the first miss ends the block, so later
    // ids stay unchecked.
    missingId: {
      id = R.id.radio_newest;
      RadioButton radioNewest = rootView.findViewById(id);
      if (radioNewest == null) {
        break missingId;
      }

      id = R.id.radio_oldest;
      RadioButton radioOldest = rootView.findViewById(id);
      if (radioOldest == null) {
        break missingId;
      }

      id = R.id.radio_session;
      RadioButton radioSession = rootView.findViewById(id);
      if (radioSession == null) {
        break missingId;
      }

      id = R.id.sortTitle;
      TextView sortTitle = rootView.findViewById(id);
      if (sortTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new FilterSortViewBinding((ConstraintLayout) rootView, radioNewest, radioOldest,
          radioSession, sortTitle);
    }
    // The name comes from the resource, not the field, so a missing oldest button is reported as
    // ":id/radio_oldest", not radioOldest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
