/*
 * Holds the cancel button and progress bar of the upload-progress layout. Unlike a holder whose
 * root comes from the layout, inflate attaches the inflated views directly into the given parent
 * and then binds that parent. getRoot therefore returns the caller's parent view.
 */
package com.m360.android.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m360.android.profile.R;

public final class ViewUploadProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; reached only through bind once both views are found.
   */
  private ViewUploadProgressBinding(@NonNull View rootView, @NonNull Button cancelButton,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUploadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so this explicit check turns a null
    // parent into a NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to parent.
    inflater.inflate(R.layout.view_upload_progress, parent);
    // Binding the parent works because its subtree now contains the inflated views; the parent
    // becomes rootView.
    return bind(parent);
  }

  @NonNull
  public static ViewUploadProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id tracks the current lookup, so a break reports whichever of the two views is absent.
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is stored as a plain View with no cast, so any view type can act as the root
      // here.
      return new ViewUploadProgressBinding(rootView, cancelButton, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
