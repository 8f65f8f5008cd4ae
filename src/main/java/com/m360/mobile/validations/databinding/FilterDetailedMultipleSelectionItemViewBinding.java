/*
 * Inflates R.layout.filter_detailed_multiple_selection_item_view and resolves its avatar, check
 * mark, subtitle and title by id. Both inflate overloads delegate to bind, which is the only path
 * to the private constructor, so every caller gets the same presence checks.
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

import com.m360.android.design.user.UserAvatarsView;
import com.m360.mobile.validations.R;

/**
 * Holds the views of one multiple-selection filter row, all required to be present.
 */
public final class FilterDetailedMultipleSelectionItemViewBinding implements ViewBinding {
  /**
   * bind casts the root View to ConstraintLayout, so the layout must start with one or bind throws
   * ClassCastException.
   */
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

  /**
   * Takes every view already resolved and non-null; the fields are final and never reassigned.
   */
  private FilterDetailedMultipleSelectionItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull UserAvatarsView avatar, @NonNull ImageView check, @NonNull TextView subtitle, @NonNull TextView title) {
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
  public static FilterDetailedMultipleSelectionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDetailedMultipleSelectionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row's own root for bind; addView attaches it
    // only when attachToParent is set.
    View root = inflater.inflate(R.layout.filter_detailed_multiple_selection_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDetailedMultipleSelectionItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Ids are tried in field order: avatar, check, subtitle, title. If check and title were both
    // absent, only check would be reported.
    missingId: {
      id = R.id.avatar;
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

      // Reached only when all four lookups returned a view.
      return new FilterDetailedMultipleSelectionItemViewBinding((ConstraintLayout) rootView, avatar, check, subtitle, title);
    }
    // The message names the id held when the block was left, for example ending in ":id/subtitle"
    // if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
