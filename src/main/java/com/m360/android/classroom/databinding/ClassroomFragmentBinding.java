/*
 * Gives typed access to the three views of the classroom_fragment layout: a FrameLayout, a
 * ModuleView and a ComposeView, all under a CoordinatorLayout root. Both inflate overloads inflate
 * that layout and pass the result to bind, which can also be called on an existing tree. bind
 * checks actionContainer, moduleView and richTextView in that order and throws on the first one
 * not found, so only a complete binding is returned.
 */
package com.m360.android.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.classroom.R;
import com.m360.android.design.module.ModuleView;

public final class ClassroomFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final ModuleView moduleView;

  @NonNull
  public final ComposeView richTextView;

  private ClassroomFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout actionContainer, @NonNull ModuleView moduleView,
      @NonNull ComposeView richTextView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.moduleView = moduleView;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. Attaching happens separately, so bind searches the
    // inflated root and not the parent's children.
    View root = inflater.inflate(R.layout.classroom_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionContainer;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.moduleView;
      ModuleView moduleView = ViewBindings.findChildViewById(rootView, id);
      if (moduleView == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after all three lookups succeed. A wrong root
      // type that still holds these ids therefore fails with ClassCastException rather than the
      // missing-view error.
      return new ClassroomFragmentBinding((CoordinatorLayout) rootView, actionContainer, moduleView,
          richTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
