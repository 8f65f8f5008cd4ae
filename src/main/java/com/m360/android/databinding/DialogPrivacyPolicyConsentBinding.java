/*
 * Binds the dialog_privacy_policy_consent layout, whose LinearLayout root is also exposed as
 * checkBoxContainer, so the binding holds one view under two names. bind needs no id lookups; it
 * only checks for null and casts the root.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class DialogPrivacyPolicyConsentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so views added to it become direct children of the root.
   */
  @NonNull
  public final LinearLayout checkBoxContainer;

  private DialogPrivacyPolicyConsentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkBoxContainer) {
    this.rootView = rootView;
    this.checkBoxContainer = checkBoxContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_policy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyConsentBinding bind(@NonNull View rootView) {
    // Annotations do not stop null at runtime, and casting null would succeed, yielding a binding
    // with null fields. The null is therefore caught here, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    LinearLayout checkBoxContainer = (LinearLayout) rootView;

    return new DialogPrivacyPolicyConsentBinding((LinearLayout) rootView, checkBoxContainer);
  }
}
