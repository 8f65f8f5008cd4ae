/*
 * Binds a locked-content prompt with a lock icon, a lock message and a button leading to a
 * program. Its root ConstraintLayout is also exposed as redirectToProgramContainer. inflate
 * creates the layout detached and attaches it only on request. bind then resolves the three
 * children by id and throws on the first one it cannot find.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class RedirectToProgramViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView lockImageView;

  @NonNull
  public final TextView lockTextView;

  @NonNull
  public final TextView redirectToProgramButton;

  /**
   * This is the root view under a second name: bind fills it by casting the root, not by searching
   * for an id.
   */
  @NonNull
  public final ConstraintLayout redirectToProgramContainer;

  private RedirectToProgramViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView lockImageView, @NonNull TextView lockTextView,
      @NonNull TextView redirectToProgramButton,
      @NonNull ConstraintLayout redirectToProgramContainer) {
    this.rootView = rootView;
    this.lockImageView = lockImageView;
    this.lockTextView = lockTextView;
    this.redirectToProgramButton = redirectToProgramButton;
    this.redirectToProgramContainer = redirectToProgramContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RedirectToProgramViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RedirectToProgramViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.redirect_to_program_view, parent, false);
    // When attaching, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RedirectToProgramViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so the message built after the block names the view that
    // stopped the bind. A missing lockTextView, for instance, yields a message ending in
    // id/lockTextView.
    missingId: {
      id = R.id.lockImageView;
      ImageView lockImageView = rootView.findViewById(id);
      if (lockImageView == null) {
        break missingId;
      }

      id = R.id.lockTextView;
      TextView lockTextView = rootView.findViewById(id);
      if (lockTextView == null) {
        break missingId;
      }

      id = R.id.redirectToProgramButton;
      TextView redirectToProgramButton = rootView.findViewById(id);
      if (redirectToProgramButton == null) {
        break missingId;
      }

      // No lookup happens here. The cast throws ClassCastException if the root is some other view
      // type.
      ConstraintLayout redirectToProgramContainer = (ConstraintLayout) rootView;

      return new RedirectToProgramViewBinding((ConstraintLayout) rootView, lockImageView,
          lockTextView, redirectToProgramButton, redirectToProgramContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
