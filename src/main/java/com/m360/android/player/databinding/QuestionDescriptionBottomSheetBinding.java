/*
 * Wraps the question description bottom sheet layout, a CoordinatorLayout root with one
 * description TextView, in typed fields. bind looks up that single id and throws naming it if
 * absent.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;

public final class QuestionDescriptionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView descriptionView;

  private QuestionDescriptionBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView descriptionView) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionDescriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller attaches the root and provides layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionDescriptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. addView attaches afterwards and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.question_description_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionDescriptionBottomSheetBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // With a single lookup, a failure here always names descriptionView in the message.
    missingId: {
      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a missing descriptionView is reported before a
      // wrong root type would be.
      return new QuestionDescriptionBottomSheetBinding((CoordinatorLayout) rootView,
          descriptionView);
    }
    // getResourceName renders the id as package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
