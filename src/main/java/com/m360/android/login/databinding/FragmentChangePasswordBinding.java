/*
 * Gives typed, non-null access to the twelve child views of the fragment_change_password layout
 * and to its ScrollView root. inflate loads the layout and calls bind. bind finds each child by ID
 * in a fixed order and either builds the binding from all twelve or throws a NullPointerException
 * naming the first ID it could not find. Each of the three password fields comes with its own
 * error TextView and ImageView, kept as separate fields with matching names.
 */
package com.m360.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView cookiePolicy;

  @NonNull
  public final AppCompatRadioButton explicitConsent;

  @NonNull
  public final EditText newPassword1;

  @NonNull
  public final TextView newPassword1Error;

  @NonNull
  public final EditText newPassword2;

  @NonNull
  public final TextView newPassword2Error;

  @NonNull
  public final EditText oldPassword;

  @NonNull
  public final TextView oldPasswordError;

  @NonNull
  public final ImageView showNewPassword1;

  @NonNull
  public final ImageView showNewPassword2;

  @NonNull
  public final ImageView showOldPassword;

  private FragmentChangePasswordBinding(@NonNull ScrollView rootView, @NonNull Button confirm,
      @NonNull TextView cookiePolicy, @NonNull AppCompatRadioButton explicitConsent,
      @NonNull EditText newPassword1, @NonNull TextView newPassword1Error,
      @NonNull EditText newPassword2, @NonNull TextView newPassword2Error,
      @NonNull EditText oldPassword, @NonNull TextView oldPasswordError,
      @NonNull ImageView showNewPassword1, @NonNull ImageView showNewPassword2,
      @NonNull ImageView showOldPassword) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.cookiePolicy = cookiePolicy;
    this.explicitConsent = explicitConsent;
    this.newPassword1 = newPassword1;
    this.newPassword1Error = newPassword1Error;
    this.newPassword2 = newPassword2;
    this.newPassword2Error = newPassword2Error;
    this.oldPassword = oldPassword;
    this.oldPasswordError = oldPasswordError;
    this.showNewPassword1 = showNewPassword1;
    this.showNewPassword2 = showNewPassword2;
    this.showOldPassword = showOldPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a root with no parent, so it gets no layout params from one and must be attached by
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false even when attachToParent is true. The parent only supplies layout
    // params here, and the addView below does the attaching, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // Each step stores its ID in id before the lookup. A null result breaks out of the labeled
    // block with id still naming the missing view, and the views after it are not looked up.
    int id;
    missingId: {
      id = R.id.confirm;
      Button confirm = rootView.findViewById(id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.cookiePolicy;
      TextView cookiePolicy = rootView.findViewById(id);
      if (cookiePolicy == null) {
        break missingId;
      }

      id = R.id.explicitConsent;
      // findViewById is generic, so the assignment casts the result to AppCompatRadioButton. A
      // view with this ID of another type fails with ClassCastException rather than returning
      // null.
      AppCompatRadioButton explicitConsent = rootView.findViewById(id);
      if (explicitConsent == null) {
        break missingId;
      }

      id = R.id.newPassword1;
      EditText newPassword1 = rootView.findViewById(id);
      if (newPassword1 == null) {
        break missingId;
      }

      id = R.id.newPassword1Error;
      TextView newPassword1Error = rootView.findViewById(id);
      if (newPassword1Error == null) {
        break missingId;
      }

      id = R.id.newPassword2;
      EditText newPassword2 = rootView.findViewById(id);
      if (newPassword2 == null) {
        break missingId;
      }

      id = R.id.newPassword2Error;
      TextView newPassword2Error = rootView.findViewById(id);
      if (newPassword2Error == null) {
        break missingId;
      }

      id = R.id.oldPassword;
      EditText oldPassword = rootView.findViewById(id);
      if (oldPassword == null) {
        break missingId;
      }

      id = R.id.oldPasswordError;
      TextView oldPasswordError = rootView.findViewById(id);
      if (oldPasswordError == null) {
        break missingId;
      }

      id = R.id.showNewPassword1;
      ImageView showNewPassword1 = rootView.findViewById(id);
      if (showNewPassword1 == null) {
        break missingId;
      }

      id = R.id.showNewPassword2;
      ImageView showNewPassword2 = rootView.findViewById(id);
      if (showNewPassword2 == null) {
        break missingId;
      }

      id = R.id.showOldPassword;
      ImageView showOldPassword = rootView.findViewById(id);
      if (showOldPassword == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a ScrollView; passing any other view to
      // bind fails here, after all child lookups succeeded.
      return new FragmentChangePasswordBinding((ScrollView) rootView, confirm, cookiePolicy,
          explicitConsent, newPassword1, newPassword1Error, newPassword2, newPassword2Error,
          oldPassword, oldPasswordError, showNewPassword1, showNewPassword2, showOldPassword);
    }
    // Runs only after a break. If oldPassword is absent, for instance, the seven earlier views
    // were found and the message ends with the resource name of the oldPassword ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
