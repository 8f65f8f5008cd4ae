/*
 * Turns an inflated filter row into an object holding typed, final references to its child views.
 * Both inflate overloads build the row from R.layout.filter_detailed_multiple_selection_item_view
 * and pass it to bind. bind looks the views up by id one after another and calls the private
 * constructor only when every lookup succeeds. Nothing is cached, so each bind call returns a new
 * instance over the same views.
 */
package com.m360.android.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.user.UserAvatarsView;
import com.m360.android.validations.R;

/**
 * Holds the views of one multiple selection filter row, all required to be present.
 */
public final class FilterDetailedMultipleSelectionItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserAvatarsView avatar;

  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FilterDetailedMultipleSelectionItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserAvatarsView avatar, @NonNull ImageView check, @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.check = check;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDetailedMultipleSelectionItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent leaves the row unattached and gives the inflater no parent from which
    // to build the root's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDetailedMultipleSelectionItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so the root returned here is always the row and
    // never the parent.
    View root = inflater.inflate(R.layout.filter_detailed_multiple_selection_item_view, parent, 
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
  public static FilterDetailedMultipleSelectionItemViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A missing view breaks out with id still naming it, skipping the constructor.
    missingId: {
      // With avatar and title both absent, the block is left while id still holds R.id.avatar,
      // because avatar is checked first.
      id = R.id.avatar;
      // findViewById searches rootView itself as well as its descendants. The result is assigned
      // as a UserAvatarsView, so another view type under this id throws a ClassCastException
      // instead of breaking out.
      UserAvatarsView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FilterDetailedMultipleSelectionItemViewBinding((ConstraintLayout) rootView, avatar,
          check, subtitle, title);
    }
    // Turns the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so when only check is absent the message
    // ends in id/check.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
