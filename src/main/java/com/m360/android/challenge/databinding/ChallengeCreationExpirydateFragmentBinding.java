/*
 * Wraps the challenge_creation_expirydate_fragment layout in a binding that holds five of its
 * widgets by ID: a create button, a date container, and date, description and error texts. Callers
 * use inflate, or call bind on a view they already inflated. Both paths reach bind, which either
 * returns a fully populated instance or throws an exception naming the missing view. The layout's
 * top view must be a LinearLayout.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.challenge.R;

public final class ChallengeCreationExpirydateFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createButton;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final TextView errorView;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private ChallengeCreationExpirydateFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button createButton, @NonNull LinearLayout dateContainer, @NonNull TextView dateView, @NonNull TextView descriptionView, @NonNull TextView errorView) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.dateContainer = dateContainer;
    this.dateView = dateView;
    this.descriptionView = descriptionView;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCreationExpirydateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeCreationExpirydateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params match it. Attachment is deferred so
    // the returned view is the root, not the parent.
    View root = inflater.inflate(R.layout.challenge_creation_expirydate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCreationExpirydateFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by ID. Example: if createButton and dateContainer are found but
    // dateView is absent, the break leaves id equal to R.id.dateView.
    missingId: {
      id = R.id.createButton;
      Button createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.dateContainer;
      LinearLayout dateContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new ChallengeCreationExpirydateFragmentBinding((LinearLayout) rootView, createButton, dateContainer, dateView, descriptionView, errorView);
    }
    // getResourceName turns the numeric ID back into its resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
