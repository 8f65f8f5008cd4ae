/*
 * Wraps a loading layout that is inflated straight into a caller-supplied parent, so the binding's
 * root is that parent rather than a new view. inflate adds the layout's views to the parent, then
 * bind stores the parent as the root.
 */
package com.m360.android.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m360.android.catalog.R;

public final class ViewCatalogLoadingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewCatalogLoadingBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCatalogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the inflated views to it, so the
    // returned view is not kept and bind receives the parent itself.
    inflater.inflate(R.layout.view_catalog_loading, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCatalogLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewCatalogLoadingBinding(rootView);
  }
}
