/*
 * Gives typed, non-null access to the eleven child views of the fragment_password layout, under a
 * FrameLayout root. The inflate overloads load the layout and hand the root to bind. bind checks
 * each child by ID in a fixed order and returns a binding only when all eleven are present; the
 * first missing one ends the search and is named in a NullPointerException. Here the email view is
 * a plain TextView and the password view an EditText, so code reading these fields gets those
 * types.
 */
package com.m360.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class FragmentPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView email;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final Button logButton;

  @NonNull
  public final TextView offlineDescription;

  @NonNull
  public final EditText password;

  @NonNull
  public final TextView passwordError;

  @NonNull
  public final TextView passwordForgotten;

  @NonNull
  public final ImageView showPassword;

  @NonNull
  public final LinearLayout ssoButtonsContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind builds instances, once every argument is known to be non-null.
   */
  private FragmentPasswordBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull TextView email, @NonNull RelativeLayout loading, @NonNull Button logButton,
      @NonNull TextView offlineDescription, @NonNull EditText password,
      @NonNull TextView passwordError, @NonNull TextView passwordForgotten,
      @NonNull ImageView showPassword, @NonNull LinearLayout ssoButtonsContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.email = email;
    this.loading = loading;
    this.logButton = logButton;
    this.offlineDescription = offlineDescription;
    this.password = password;
    this.passwordError = passwordError;
    this.passwordForgotten = passwordForgotten;
    this.showPassword = showPassword;
    this.ssoButtonsContainer = ssoButtonsContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params here, and attaching happens in the
    // next step. attachToParent true requires a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View rootView) {
    // Set before every lookup, id is what the error path reads to name the missing view.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.logButton;
      Button logButton = rootView.findViewById(id);
      if (logButton == null) {
        break missingId;
      }

      id = R.id.offlineDescription;
      TextView offlineDescription = rootView.findViewById(id);
      if (offlineDescription == null) {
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

      id = R.id.passwordForgotten;
      TextView passwordForgotten = rootView.findViewById(id);
      if (passwordForgotten == null) {
        break missingId;
      }

      id = R.id.showPassword;
      ImageView showPassword = rootView.findViewById(id);
      if (showPassword == null) {
        break missingId;
      }

      id = R.id.ssoButtonsContainer;
      // ssoButtonsContainer is a LinearLayout. A view with this ID of another type fails with
      // ClassCastException at this assignment, not with the missing-view error.
      LinearLayout ssoButtonsContainer = rootView.findViewById(id);
      if (ssoButtonsContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All eleven lookups succeeded; the root cast still requires the given view to be a
      // FrameLayout.
      return new FragmentPasswordBinding((FrameLayout) rootView, back, email, loading, logButton,
          offlineDescription, password, passwordError, passwordForgotten, showPassword,
          ssoButtonsContainer, title);
    }
    // Runs only after a break. With title absent, for example, ten lookups succeeded and the
    // message names the title ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
