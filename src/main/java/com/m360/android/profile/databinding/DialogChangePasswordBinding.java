/*
 * Holds the views of the change-password dialog layout: three password fields, each with its own
 * labelled wrapper, OK and cancel text views, a title and a progress container. Instances come
 * from inflate, which inflates the layout and hands its root to bind, or from calling bind
 * directly on an existing root. bind checks ten ids in order and throws a NullPointerException
 * naming the first one that is absent. The root must be a ConstraintLayout.
 */
package com.m360.android.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.input.LabelInputLayout;
import com.m360.android.profile.R;

/**
 * Immutable holder: all fields are final and are set only by the private constructor.
 */
public final class DialogChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LabelInputLayout newPassword1Layout;

  @NonNull
  public final LabelInputLayout newPassword2Layout;

  @NonNull
  public final EditText newPwd1;

  @NonNull
  public final EditText newPwd2;

  @NonNull
  public final LabelInputLayout oldPasswordLayout;

  @NonNull
  public final EditText oldPwd;

  @NonNull
  public final FrameLayout progress;

  @NonNull
  public final TextView title;

  /**
   * Private; bind calls it only after all ten lookups have returned non-null views.
   */
  private DialogChangePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnOk,
      @NonNull LabelInputLayout newPassword1Layout,
      @NonNull LabelInputLayout newPassword2Layout, @NonNull EditText newPwd1,
      @NonNull EditText newPwd2, @NonNull LabelInputLayout oldPasswordLayout,
      @NonNull EditText oldPwd, @NonNull FrameLayout progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.newPassword1Layout = newPassword1Layout;
    this.newPassword2Layout = newPassword2Layout;
    this.newPwd1 = newPwd1;
    this.newPwd2 = newPwd2;
    this.oldPasswordLayout = oldPasswordLayout;
    this.oldPwd = oldPwd;
    this.progress = progress;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater builds no layout params for the root. The container that
   * later receives getRoot must supply them.
   */
  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attaching, so the returned view is the layout's own
    // root, which bind casts, and not the parent.
    View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangePasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id always holds the id of the current lookup, so the break reports the first view that is
    // missing.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      // Each wrapper and its EditText have separate ids and separate lookups, so the layout must
      // contain both.
      id = R.id.newPassword1Layout;
      LabelInputLayout newPassword1Layout = rootView.findViewById(id);
      if (newPassword1Layout == null) {
        break missingId;
      }

      id = R.id.newPassword2Layout;
      LabelInputLayout newPassword2Layout = rootView.findViewById(id);
      if (newPassword2Layout == null) {
        break missingId;
      }

      id = R.id.new_pwd_1;
      EditText newPwd1 = rootView.findViewById(id);
      if (newPwd1 == null) {
        break missingId;
      }

      id = R.id.new_pwd_2;
      EditText newPwd2 = rootView.findViewById(id);
      if (newPwd2 == null) {
        break missingId;
      }

      id = R.id.oldPasswordLayout;
      LabelInputLayout oldPasswordLayout = rootView.findViewById(id);
      if (oldPasswordLayout == null) {
        break missingId;
      }

      id = R.id.old_pwd;
      EditText oldPwd = rootView.findViewById(id);
      if (oldPwd == null) {
        break missingId;
      }

      id = R.id.progress;
      FrameLayout progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It runs only
      // after all ten views were found.
      return new DialogChangePasswordBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          newPassword1Layout, newPassword2Layout, newPwd1, newPwd2, oldPasswordLayout, oldPwd,
          progress, title);
    }
    // Turns the numeric id into its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
