/*
 * Gives typed access to a section header made of a title text and a button inside a
 * ConstraintLayout. Either inflate overload inflates the layout detached, adds it to a parent only
 * on request, and hands the root to bind. bind looks up both children and fails fast if either is
 * absent, so a binding only exists once every field is filled.
 */
package com.m360.android.catalog.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.m360.android.catalog.R;

public final class ViewCatalogSectionTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton seeAll;

  @NonNull
  public final TextView title;

  private ViewCatalogSectionTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton seeAll, @NonNull TextView title) {
    this.rootView = rootView;
    this.seeAll = seeAll;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCatalogSectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCatalogSectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the
    // addView below decides attachment. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_catalog_section_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCatalogSectionTitleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id always holds the last id looked up, so the code after the block names exactly the missing
    // view. For example, if seeAll is found but title is not, the message names R.id.title.
    missingId: {
      id = R.id.seeAll;
      MaterialButton seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ViewCatalogSectionTitleBinding((ConstraintLayout) rootView, seeAll, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
