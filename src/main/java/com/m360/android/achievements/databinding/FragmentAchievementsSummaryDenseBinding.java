/*
 * Ties the fragment_achievements_summary_dense layout to a binding with the same four child views
 * as the non-dense summary binding: a button, a progress bar, a recycler view and a title. inflate
 * builds the view tree and hands it to bind. bind checks each required child in a fixed order and
 * throws on the first absent one, so a successful call always yields fully populated fields.
 */
package com.m360.android.achievements.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.m360.android.achievements.R;

public final class FragmentAchievementsSummaryDenseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  /**
   * Only reachable through bind, which guarantees that the arguments are non-null and that the
   * root has been cast.
   */
  private FragmentAchievementsSummaryDenseBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button, @NonNull ProgressBar loadingView,
      @NonNull RecyclerView recyclerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAchievementsSummaryDenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false. The root then gets no LayoutParams from a parent
    // during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAchievementsSummaryDenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach (false) even when the caller asks for attachment.
    // Attachment happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_achievements_summary_dense, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAchievementsSummaryDenseBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error message.
    int id;
    // The checks run in order: button, loadingView, recyclerView, title. If both button and title
    // are missing, only button is reported, because the first break ends the block.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a ConstraintLayout, even if all four
      // children were found.
      return new FragmentAchievementsSummaryDenseBinding((ConstraintLayout) rootView, button,
          loadingView, recyclerView, title);
    }
    // Reached only through a break. At that point id still holds the resource id that was looked
    // up last, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
