/*
 * Connects the deep-link layout to typed view fields. inflate builds the view tree from
 * R.layout.activity_deep_link and hands it to bind, which looks up the launcher image and wraps it
 * together with the root. bind throws rather than return a partial binding when that image is
 * absent.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class ActivityDeepLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLauncher;

  private ActivityDeepLinkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivLauncher
      ) {
    this.rootView = rootView;
    this.ivLauncher = ivLauncher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation with no parent, so the root gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_deep_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeepLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_launcher;
      ImageView ivLauncher = (ImageView) rootView.findViewById(id);
      if (ivLauncher == null) {
        break missingId;
      }

      return new ActivityDeepLinkBinding((ConstraintLayout) rootView, ivLauncher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
