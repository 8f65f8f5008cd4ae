/*
 * Binds the fragment_course_element layout: inflate builds the tree and hands its root to bind,
 * which requires a webView child and exposes the root FrameLayout twice, as getRoot and as
 * webViewContainer.
 */
package com.m360.android.rustici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.rustici.R;

/**
 * Holds the views of the fragment_course_element layout; the root is the container that the
 * course's web view and the windows it opens are shown in.
 */
public final class FragmentCourseElementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout webViewContainer;

  private FragmentCourseElementBinding(@NonNull FrameLayout rootView, @NonNull WebView webView,
      @NonNull FrameLayout webViewContainer) {
    this.rootView = rootView;
    this.webView = webView;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourseElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourseElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the result is the layout's own root, which bind
    // needs; when asked, attaching is done afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_course_element, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourseElementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only webView is looked up, so it is the one id a failing bind can name in its message.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The container is the root itself, not a separate child, so root and webViewContainer are
      // the same object, and the root must be a FrameLayout or the cast fails.
      FrameLayout webViewContainer = (FrameLayout) rootView;

      return new FragmentCourseElementBinding((FrameLayout) rootView, webView, webViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
