/*
 * Holds typed references to the views of the swipe_linker_item_view layout, whose root is a
 * FrameLayout containing a card view and an unlink button. The inflate methods build the view tree
 * from the layout and pass it to bind. bind looks up each required child by id and wraps them in a
 * binding, or throws a NullPointerException naming the first one it cannot find.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m360.android.player.R;
import com.m360.android.player.courseelements.ui.linker.question.swipe.SwipeLinkerCardView;

public final class SwipeLinkerItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeLinkerCardView cardView;

  @NonNull
  public final FloatingActionButton unlinkButton;

  private SwipeLinkerItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeLinkerCardView cardView, @NonNull FloatingActionButton unlinkButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.unlinkButton = unlinkButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeLinkerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeLinkerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so the parent only supplies layout parameters. The root
    // is attached by hand below, which means parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.swipe_linker_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeLinkerItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cardView;
      SwipeLinkerCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.unlinkButton;
      FloatingActionButton unlinkButton = rootView.findViewById(id);
      if (unlinkButton == null) {
        break missingId;
      }

      return new SwipeLinkerItemViewBinding((FrameLayout) rootView, cardView, unlinkButton);
    }
    // id still holds the last id tried. If cardView is found but unlinkButton is not, the break
    // leaves id at R.id.unlinkButton and the message names unlinkButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
