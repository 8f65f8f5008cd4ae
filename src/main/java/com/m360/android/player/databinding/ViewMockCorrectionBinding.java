/*
 * Binds the view_mock_correction layout, a ConstraintLayout root, to its one required child, the
 * userAnswser text view. inflate builds the tree, and bind resolves that child or throws.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.player.R;

public final class ViewMockCorrectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView userAnswser;

  private ViewMockCorrectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView userAnswser) {
    this.rootView = rootView;
    this.userAnswser = userAnswser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMockCorrectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMockCorrectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is never attached during inflation. addView below does that when asked, and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.view_mock_correction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMockCorrectionBinding bind(@NonNull View rootView) {
    int id = R.id.userAnswser;
    TextView userAnswser = rootView.findViewById(id);
    // With only one child there is no labeled block. A missing userAnswser throws at once, and the
    // message carries its resource name.
    if (userAnswser == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ViewMockCorrectionBinding((ConstraintLayout) rootView, userAnswser);
  }
}
