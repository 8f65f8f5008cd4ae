/*
 * Binds the dialog_privacy_policy_check_box layout: a CheckBox and a TextView under a LinearLayout
 * root. inflate builds the tree and calls bind. bind finds checkbox, then checkbox_text, and
 * throws on the first absent id. With attachToParent, the overload that takes a parent adds the
 * inflated row to that container in the same call.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.R;

public final class DialogPrivacyPolicyCheckBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Looked up by R.id.checkbox_text, the underscore spelling of this field's name.
   */
  @NonNull
  public final TextView checkboxText;

  private DialogPrivacyPolicyCheckBoxBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkbox, @NonNull TextView checkboxText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.checkboxText = checkboxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. Attaching here would make inflate return the
    // parent, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_privacy_policy_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyCheckBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.checkbox_text;
      TextView checkboxText = ViewBindings.findChildViewById(rootView, id);
      if (checkboxText == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after both lookups succeed.
      return new DialogPrivacyPolicyCheckBoxBinding((LinearLayout) rootView, checkbox,
          checkboxText);
    }
    // For example, a tree with a checkbox but no checkbox_text reaches here with id set to
    // R.id.checkbox_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
