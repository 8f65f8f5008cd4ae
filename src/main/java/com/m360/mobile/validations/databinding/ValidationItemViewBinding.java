/*
 * Binds a single validation row, with a result icon, a title, a user avatar and a user name text,
 * to typed fields on top of a ConstraintLayout root. The inflate methods inflate the row's layout
 * and pass the root to bind. bind finds the four views by id and throws a NullPointerException
 * naming the first one that is absent. The three-argument inflate takes a parent, so it fits list
 * adapters that inflate against their container.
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
 * Only bind creates instances; the fields are final and fixed at construction.
 */
public final class ValidationItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final UserAvatarsView userAvatar;

  @NonNull
  public final TextView userText;

  private ValidationItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView resultIcon, @NonNull TextView titleText,
      @NonNull UserAvatarsView userAvatar, @NonNull TextView userText) {
    this.rootView = rootView;
    this.resultIcon = resultIcon;
    this.titleText = titleText;
    this.userAvatar = userAvatar;
    this.userText = userText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout parameters suited to its
    // container, and attachToParent decides whether it is added.
    View root = inflater.inflate(R.layout.validation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which view is reported. If resultIcon and userAvatar are both missing,
      // id holds R.id.resultIcon at the break, so only that one is named.
      id = R.id.resultIcon;
      ImageView resultIcon = rootView.findViewById(id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      UserAvatarsView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userText;
      TextView userText = rootView.findViewById(id);
      if (userText == null) {
        break missingId;
      }

      // Built only after all four lookups return non-null; the root must be a ConstraintLayout.
      return new ValidationItemViewBinding((ConstraintLayout) rootView, resultIcon, titleText,
          userAvatar, userText);
    }
    // Reached only through a break, with id still holding the identifier that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
