/*
 * Gives typed, non-null access to the five child views of the fragment_email layout, whose root is
 * a FrameLayout. inflate loads the layout and passes it to bind. bind looks up each child by ID in
 * a fixed order and returns a binding holding all five, or throws a NullPointerException naming
 * the first missing ID.
 */
package com.m360.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class FragmentEmailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button checkEmail;

  @NonNull
  public final AutoCompleteTextView email;

  @NonNull
  public final TextView emailError;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView selfRegistration;

  private FragmentEmailBinding(@NonNull FrameLayout rootView, @NonNull Button checkEmail,
      @NonNull AutoCompleteTextView email, @NonNull TextView emailError,
      @NonNull RelativeLayout loading, @NonNull TextView selfRegistration) {
    this.rootView = rootView;
    this.checkEmail = checkEmail;
    this.email = email;
    this.emailError = emailError;
    this.loading = loading;
    this.selfRegistration = selfRegistration;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent only supply layout params. attachToParent true
    // then adds the root with addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmailBinding bind(@NonNull View rootView) {
    // id tracks the ID of the current lookup, so the code after the labeled block can name
    // whichever view was not found.
    int id;
    missingId: {
      id = R.id.checkEmail;
      Button checkEmail = rootView.findViewById(id);
      if (checkEmail == null) {
        break missingId;
      }

      id = R.id.email;
      AutoCompleteTextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailError;
      TextView emailError = rootView.findViewById(id);
      if (emailError == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The field name and the ID differ here: selfRegistration is found under self_registration,
      // so searching for the field name will not find the ID.
      id = R.id.self_registration;
      TextView selfRegistration = rootView.findViewById(id);
      if (selfRegistration == null) {
        break missingId;
      }

      return new FragmentEmailBinding((FrameLayout) rootView, checkEmail, email, emailError, loading,
          selfRegistration);
    }
    // Reached only by a break. getResourceName turns the stored numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
