/*
 * Wraps a layout whose root is itself a ProgressBar and has no child views to look up. getRoot and
 * loading return that same ProgressBar. inflate goes through bind, which only null-checks and
 * casts the root, so it never throws the missing-id error used by bindings that search for
 * children.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.forum.R;

public final class ViewCreatePostBarLoadingBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar loading;

  /**
   * Private; bind passes the same ProgressBar for both parameters.
   */
  private ViewCreatePostBarLoadingBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreatePostBarLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCreatePostBarLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added with addView.
    View root = inflater.inflate(R.layout.view_create_post_bar_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreatePostBarLoadingBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so this check turns a null argument into a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole binding is this one cast. A root of another type throws ClassCastException.
    ProgressBar loading = (ProgressBar) rootView;

    return new ViewCreatePostBarLoadingBinding((ProgressBar) rootView, loading);
  }
}
