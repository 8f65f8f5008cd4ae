/*
 * Typed references to the views of the automated translation menu, whose root is a LinearLayout.
 * Whether the layout is inflated here or elsewhere, bind resolves settings and then
 * translationToggle, and the binding is built only once both exist.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.design.R;

/**
 * Binds the views of R.layout.view_automated_translation_menu: the translation toggle and the
 * settings button.
 */
public final class ViewAutomatedTranslationMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView translationToggle;

  private ViewAutomatedTranslationMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView settings, @NonNull TextView translationToggle) {
    this.rootView = rootView;
    this.settings = settings;
    this.translationToggle = translationToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutomatedTranslationMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutomatedTranslationMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_automated_translation_menu, parent, false);
    // Added after inflating, so the returned root, not the parent, is what bind receives.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutomatedTranslationMenuBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a view is missing; id then holds the one looked up last.
    missingId: {
      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.translationToggle;
      TextView translationToggle = ViewBindings.findChildViewById(rootView, id);
      if (translationToggle == null) {
        break missingId;
      }

      return new ViewAutomatedTranslationMenuBinding((LinearLayout) rootView, settings, translationToggle);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
