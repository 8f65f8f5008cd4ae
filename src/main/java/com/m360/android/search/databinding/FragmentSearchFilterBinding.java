/*
 * Binds the fragment_search_filter layout, whose only bound child is a ComposeView named content
 * inside a FrameLayout root. inflate hands its root to bind, which fails and names content if that
 * view is absent.
 */
package com.m360.android.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.search.R;

/**
 * Instances come only from inflate or bind, because the constructor is private.
 */
public final class FragmentSearchFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView content;

  private FragmentSearchFilterBinding(@NonNull FrameLayout rootView, @NonNull ComposeView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the layout's root; when asked, attaching is done
    // afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_search_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchFilterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      // findChildViewById searches only below the root, so the root view itself can never be
      // returned as content.
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root.
      return new FragmentSearchFilterBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
