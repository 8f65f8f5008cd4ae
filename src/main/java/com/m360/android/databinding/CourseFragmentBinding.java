/*
 * Binds the course_fragment layout into seven typed fields under a CoordinatorLayout root: a
 * DownloadView, a RecyclerView, a Button, a ModuleView, a ComposeView, a TextView and a
 * LinearLayout. inflate creates the tree and passes its root to bind, which can also wrap a tree
 * the caller already has. bind resolves ids in field order, and only a full set yields an
 * instance. The first id not found is reported by resource name in a NullPointerException.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.R;
import com.m360.android.design.module.ModuleView;
import com.m360.android.offline.ui.DownloadView;

public final class CourseFragmentBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind. getRoot returns it with its CoordinatorLayout type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final DownloadView downloadView;

  @NonNull
  public final RecyclerView elementsView;

  @NonNull
  public final Button languageView;

  @NonNull
  public final ModuleView moduleView;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final LinearLayout startView;

  private CourseFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DownloadView downloadView, @NonNull RecyclerView elementsView,
      @NonNull Button languageView, @NonNull ModuleView moduleView,
      @NonNull ComposeView richTextView, @NonNull TextView startTextView,
      @NonNull LinearLayout startView) {
    this.rootView = rootView;
    this.downloadView = downloadView;
    this.elementsView = elementsView;
    this.languageView = languageView;
    this.moduleView = moduleView;
    this.richTextView = richTextView;
    this.startTextView = startTextView;
    this.startView = startView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params. The caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the layout root so that bind searches inside it. Attaching
    // with true here would make inflate return parent instead.
    View root = inflater.inflate(R.layout.course_fragment, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.downloadView;
      // The generic return of findChildViewById is cast to the declared type on assignment. A view
      // with this id but of another class therefore throws ClassCastException.
      DownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.elementsView;
      RecyclerView elementsView = ViewBindings.findChildViewById(rootView, id);
      if (elementsView == null) {
        break missingId;
      }

      id = R.id.languageView;
      Button languageView = ViewBindings.findChildViewById(rootView, id);
      if (languageView == null) {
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

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      // startTextView is checked before startView, so when both are missing, the message names
      // startTextView.
      id = R.id.startView;
      LinearLayout startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      // Reaching here means each of the seven ids matched a view of the expected type. Only then
      // is the root cast.
      return new CourseFragmentBinding((CoordinatorLayout) rootView, downloadView, elementsView,
          languageView, moduleView, richTextView, startTextView, startView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
