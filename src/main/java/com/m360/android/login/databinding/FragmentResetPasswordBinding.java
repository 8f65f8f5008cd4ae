/*
 * Gives typed, non-null access to the six child views of the fragment_reset_password layout, whose
 * root is a FrameLayout. inflate loads the layout and passes the root to bind. bind finds each
 * child by ID in a fixed order and builds the binding only when all six are present; otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.m360.android.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.login.R;

public final class FragmentResetPasswordBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText edit;

  @NonNull
  public final RelativeLayout loading;

  @NonNull
  public final TextView mailError;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, so every argument has already been checked for null.
   */
  private FragmentResetPasswordBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull EditText edit, @NonNull RelativeLayout loading, @NonNull TextView mailError,
      @NonNull Button okButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.edit = edit;
    this.loading = loading;
    this.mailError = mailError;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the parent only supplies layout params. The addView below attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id still holding that view's ID, and later views are not
    // looked up.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mailError;
      TextView mailError = rootView.findViewById(id);
      if (mailError == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast to FrameLayout fails with ClassCastException if bind was given a view other than
      // the layout's root.
      return new FragmentResetPasswordBinding((FrameLayout) rootView, back, edit, loading,
          mailError, okButton, title);
    }
    // Reached only after a break. If okButton is missing, four lookups succeeded and the message
    // carries the resource name of the okButton ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
