/*
 * Gives typed access to the four views of the single-selection filter screen and to its
 * ConstraintLayout root. Both inflate methods inflate the screen's layout and hand the root to
 * bind, and callers may also call bind directly on a root they inflated themselves. bind resolves
 * each id in turn and throws a NullPointerException naming the first one that is missing.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.m360.mobile.validations.R;

/**
 * Holds the views of the single-selection filter screen, all required to be present.
 */
public final class ValidationFilterSingleSelectionDetailActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final RecyclerView singleSelectionRecycler;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewFlipper viewFlipper;

  private ValidationFilterSingleSelectionDetailActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton, @NonNull RecyclerView singleSelectionRecycler, @NonNull TextView title, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.singleSelectionRecycler = singleSelectionRecycler;
    this.title = title;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationFilterSingleSelectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a root with no parent, so it carries no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationFilterSingleSelectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout parameters for it, while the false
    // argument keeps attachment to the conditional addView.
    View root = inflater.inflate(R.layout.validation_filter_single_selection_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationFilterSingleSelectionDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path. If title is
    // missing, for instance, id equals R.id.title there, and the later viewFlipper lookup never
    // runs.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.singleSelectionRecycler;
      RecyclerView singleSelectionRecycler = rootView.findViewById(id);
      if (singleSelectionRecycler == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The constructor is reached only when all four views are non-null; the root must be a
      // ConstraintLayout or the cast throws.
      return new ValidationFilterSingleSelectionDetailActivityBinding((ConstraintLayout) rootView, backButton, singleSelectionRecycler, title, viewFlipper);
    }
    // Only a break leads here, so id always names a view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
