/*
 * Wraps the select_linker_item_view layout, whose root is a SelectLinkerCardView and which has no
 * child views bound. inflate passes the inflated root to bind, which only checks for null and
 * casts.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.player.R;
import com.m360.android.player.courseelements.ui.linker.question.view.SelectLinkerCardView;

public final class SelectLinkerItemViewBinding implements ViewBinding {
  @NonNull
  private final SelectLinkerCardView rootView;

  private SelectLinkerItemViewBinding(@NonNull SelectLinkerCardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SelectLinkerCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLinkerItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLinkerItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.select_linker_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLinkerItemViewBinding bind(@NonNull View rootView) {
    // With no children to look up, null is the only failure reported by name; a root of another
    // type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SelectLinkerItemViewBinding((SelectLinkerCardView) rootView);
  }
}
