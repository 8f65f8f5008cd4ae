/*
 * Binds a card layout with a ConstraintLayout root to four children: question, answer and
 * correction texts plus a separator view. inflate builds the card detached and can attach it; bind
 * resolves each child in turn and throws on the first one that is absent.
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

public final class SwipeLinkerCardViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView correction;

  @NonNull
  public final TextView question;

  @NonNull
  public final View separator;

  private SwipeLinkerCardViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView answer,
      @NonNull TextView correction, @NonNull TextView question, @NonNull View separator) {
    this.rootView = rootView;
    this.answer = answer;
    this.correction = correction;
    this.question = question;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeLinkerCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeLinkerCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching while parent still supplies layout params.
    // Attaching, if asked for, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.swipe_linker_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeLinkerCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run answer, correction, question, separator. For example, if both correction and
    // separator are absent, the error names correction, because lookups stop at the first miss.
    missingId: {
      id = R.id.answer;
      TextView answer = rootView.findViewById(id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.correction;
      TextView correction = rootView.findViewById(id);
      if (correction == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.separator;
      // The separator is looked up as a plain View, so any view type with that ID satisfies the
      // binding.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      return new SwipeLinkerCardViewBinding((ConstraintLayout) rootView, answer, correction,
          question, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
