/*
 * Binds a small ConstraintLayout layout in which the left view must exist, while right and
 * separator are looked up but may be absent. inflate builds the tree, optionally attaches it, and
 * calls bind. bind throws only when left is missing and otherwise stores whatever the other two
 * lookups return.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.challenge.R;

public final class ChallengeDotBackgroundViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View left;

  /**
   * Null whenever the inflated layout has no view with this id, so every use must null-check it;
   * the same holds for separator.
   */
  @Nullable
  public final View right;

  @Nullable
  public final View separator;

  private ChallengeDotBackgroundViewBinding(@NonNull ConstraintLayout rootView, @NonNull View left,
      @Nullable View right, @Nullable View separator) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeDotBackgroundViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeDotBackgroundViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_dot_background_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeDotBackgroundViewBinding bind(@NonNull View rootView) {
    // Only left is required; right and separator may be null.
    int id;
    missingId: {
      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      // These lookups have no break, so id keeps the value R.id.left and the error path can only
      // ever report left.
      View right = ViewBindings.findChildViewById(rootView, R.id.right);

      View separator = ViewBindings.findChildViewById(rootView, R.id.separator);

      // The cast requires a ConstraintLayout root, whether or not the optional views were found.
      return new ChallengeDotBackgroundViewBinding((ConstraintLayout) rootView, left, right,
          separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
