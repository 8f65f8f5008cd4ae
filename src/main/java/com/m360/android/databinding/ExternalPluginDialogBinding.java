/*
 * Binds the external_plugin_dialog layout, whose root is a LinearLayout, to two EditText fields,
 * pathId and sessionId. inflate builds the layout and hands its root to bind. bind finds both
 * fields by ID and throws a NullPointerException naming the first one missing.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.R;

public final class ExternalPluginDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText pathId;

  @NonNull
  public final EditText sessionId;

  private ExternalPluginDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText pathId,
      @NonNull EditText sessionId) {
    this.rootView = rootView;
    this.pathId = pathId;
    this.sessionId = sessionId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalPluginDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalPluginDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own LinearLayout even when parent
    // is given; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.external_plugin_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalPluginDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // pathId is checked before sessionId, so if both are missing the message names pathId and
    // sessionId is never looked up.
    missingId: {
      id = R.id.pathId;
      EditText pathId = ViewBindings.findChildViewById(rootView, id);
      if (pathId == null) {
        break missingId;
      }

      id = R.id.sessionId;
      EditText sessionId = ViewBindings.findChildViewById(rootView, id);
      if (sessionId == null) {
        break missingId;
      }

      // Reached only when both fields exist; the cast requires the root to be a LinearLayout.
      return new ExternalPluginDialogBinding((LinearLayout) rootView, pathId, sessionId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
