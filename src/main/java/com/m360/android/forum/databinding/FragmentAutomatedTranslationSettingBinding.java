/*
 * Binds the automated-translation setting layout, a LinearLayout root holding a ListItemView and a
 * Button, to typed fields. Both inflate overloads end in bind. bind looks up the two ids in turn
 * and throws a NullPointerException naming the first one absent, so a returned instance has both
 * views.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.ListItemView;
import com.m360.android.forum.R;

public final class FragmentAutomatedTranslationSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListItemView automatedTranslation;

  @NonNull
  public final Button close;

  /**
   * Private; only bind constructs it, after both lookups succeed.
   */
  private FragmentAutomatedTranslationSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListItemView automatedTranslation, @NonNull Button close) {
    this.rootView = rootView;
    this.automatedTranslation = automatedTranslation;
    this.close = close;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAutomatedTranslationSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAutomatedTranslationSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent for layout parameters only. With attachToParent true the root is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_automated_translation_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAutomatedTranslationSettingBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If the ListItemView is missing, the message names
    // automatedTranslation and close is never searched.
    missingId: {
      id = R.id.automatedTranslation;
      ListItemView automatedTranslation = ViewBindings.findChildViewById(rootView, id);
      if (automatedTranslation == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Casting the root runs after both lookups, so a non-LinearLayout root throws
      // ClassCastException at this point.
      return new FragmentAutomatedTranslationSettingBinding((LinearLayout) rootView,
          automatedTranslation, close);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
