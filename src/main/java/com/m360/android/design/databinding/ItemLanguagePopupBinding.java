/*
 * Wraps the item_language_popup layout, whose whole tree is a single TextView, so the root and the
 * language field refer to the same object. The inflate overloads create the view and then hand it
 * to bind, which only checks it and casts it.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.R;

public final class ItemLanguagePopupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, because the layout's root is this text view.
   */
  @NonNull
  public final TextView language;

  private ItemLanguagePopupBinding(@NonNull TextView rootView, @NonNull TextView language) {
    this.rootView = rootView;
    this.language = language;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the view free to be added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the TextView itself; attaching, if requested,
    // happens through addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_language_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguagePopupBinding bind(@NonNull View rootView) {
    // No child lookups come first to dereference rootView, so without this check a null value
    // would pass the cast and yield a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the language view, so no ID search is needed; a root of any other class
    // fails here with ClassCastException.
    TextView language = (TextView) rootView;

    return new ItemLanguagePopupBinding((TextView) rootView, language);
  }
}
