/*
 * Gives typed, non-null access to the views of the activity_account_creation layout, whose root
 * must be a ScrollView. Either inflate overload loads the layout and hands the root to bind. bind
 * looks up each required child by ID and builds the binding only if all nine are found; otherwise
 * it throws a NullPointerException naming the first missing ID. The public fields are fixed at
 * construction, so a binding stays tied to the one view tree it was made from.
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
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class ActivityAccountCreationBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirm;

  @NonNull
  public final TextView cookiePolicy;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final TextView firstNameError;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final TextView lastNameError;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final ImageView showPassword;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private ActivityAccountCreationBinding(@NonNull ScrollView rootView, @NonNull Button confirm,
      @NonNull TextView cookiePolicy, @NonNull EditText firstName, @NonNull TextView firstNameError,
      @NonNull EditText lastName, @NonNull TextView lastNameError, @NonNull EditText password,
      @NonNull TextView passwordError, @NonNull ImageView showPassword) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.cookiePolicy = cookiePolicy;
    this.firstName = firstName;
    this.firstNameError = firstNameError;
    this.lastName = lastName;
    this.lastNameError = lastNameError;
    this.password = password;
    this.passwordError = passwordError;
    this.showPassword = showPassword;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent, when one is given, supply layout params
    // for the root, while the step below does the adding. attachToParent true needs a non-null
    // parent, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_account_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountCreationBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup returns null and the labeled block is left,
    // id still holds the ID that was not found.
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

      id = R.id.firstName;
      EditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.firstNameError;
      TextView firstNameError = rootView.findViewById(id);
      if (firstNameError == null) {
        break missingId;
      }

      id = R.id.lastName;
      EditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.lastNameError;
      TextView lastNameError = rootView.findViewById(id);
      if (lastNameError == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordError;
      TextView passwordError = rootView.findViewById(id);
      if (passwordError == null) {
        break missingId;
      }

      id = R.id.showPassword;
      ImageView showPassword = rootView.findViewById(id);
      if (showPassword == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, for example when bind
      // is given a child view instead of the layout root.
      return new ActivityAccountCreationBinding((ScrollView) rootView, confirm, cookiePolicy,
          firstName, firstNameError, lastName, lastNameError, password, passwordError,
          showPassword);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its resource name, so a
    // missing confirm button yields a message ending in that ID's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
