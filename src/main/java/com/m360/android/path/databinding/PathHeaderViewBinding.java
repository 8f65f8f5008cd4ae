/*
 * Binds a path header layout rooted at a ConstraintLayout, exposing 22 child views: text labels,
 * several buttons, images, a progress bar, a DownloadView, a nested container, a session box and
 * two ComposeView hosts. inflate builds the layout detached or adds it to an optional parent, then
 * bind resolves each id in turn and constructs the binding only if every lookup succeeds. Any
 * absent id ends binding with a NullPointerException naming that id. The layout and this class
 * must therefore declare the same ids with compatible view types.
 */
package com.m360.android.path.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.offline.ui.DownloadView;
import com.m360.android.path.R;

public final class PathHeaderViewBinding implements ViewBinding {
  /**
   * Kept with its concrete type; bind casts to ConstraintLayout, so getRoot returns it without a
   * further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final ImageView backButton;

  /**
   * A nested ConstraintLayout found by id under the root; lookups are not limited to direct
   * children, so views inside it are found the same way.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final Button cancelRegistrationRequestButton;

  /**
   * Declared as DownloadView, so the layout's view with this id must be that class or a subclass.
   */
  @NonNull
  public final DownloadView downloadView;

  @NonNull
  public final Button languageView;

  @NonNull
  public final ProgressBar loadingButton;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageView pathImageOverlay;

  @NonNull
  public final ImageView pathImageView;

  @NonNull
  public final ImageView pathLibraryImageView;

  @NonNull
  public final TextView pathNameView;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final TextView registrationAccessibilityHint;

  @NonNull
  public final Button requestEnrollmentButton;

  /**
   * One of two ComposeView fields; binding only finds the view, and any Compose content is set on
   * it by other code.
   */
  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final LinearLayout sessionBox;

  @NonNull
  public final TextView sessionEndedLabel;

  @NonNull
  public final TextView sessionPeriodLabel;

  @NonNull
  public final TextView sessionTitleLabel;

  /**
   * Also a ComposeView rather than a Button, so it acts as a Compose host like richTextView, not
   * as a plain view button.
   */
  @NonNull
  public final ComposeView sessionWithdrawButton;

  @NonNull
  public final TextView sessionWithdrawHint;

  /**
   * Takes the root and all 22 children in the same order bind finds them; private so the only way
   * in is through bind's checks.
   */
  private PathHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorNameView, @NonNull ImageView backButton,
      @NonNull ConstraintLayout buttonsContainer,
      @NonNull Button cancelRegistrationRequestButton, @NonNull DownloadView downloadView,
      @NonNull Button languageView, @NonNull ProgressBar loadingButton,
      @NonNull Button nextButton, @NonNull ImageView pathImageOverlay,
      @NonNull ImageView pathImageView, @NonNull ImageView pathLibraryImageView,
      @NonNull TextView pathNameView, @NonNull Button registerButton,
      @NonNull TextView registrationAccessibilityHint, @NonNull Button requestEnrollmentButton,
      @NonNull ComposeView richTextView, @NonNull LinearLayout sessionBox,
      @NonNull TextView sessionEndedLabel, @NonNull TextView sessionPeriodLabel,
      @NonNull TextView sessionTitleLabel, @NonNull ComposeView sessionWithdrawButton,
      @NonNull TextView sessionWithdrawHint) {
    this.rootView = rootView;
    this.authorNameView = authorNameView;
    this.backButton = backButton;
    this.buttonsContainer = buttonsContainer;
    this.cancelRegistrationRequestButton = cancelRegistrationRequestButton;
    this.downloadView = downloadView;
    this.languageView = languageView;
    this.loadingButton = loadingButton;
    this.nextButton = nextButton;
    this.pathImageOverlay = pathImageOverlay;
    this.pathImageView = pathImageView;
    this.pathLibraryImageView = pathLibraryImageView;
    this.pathNameView = pathNameView;
    this.registerButton = registerButton;
    this.registrationAccessibilityHint = registrationAccessibilityHint;
    this.requestEnrollmentButton = requestEnrollmentButton;
    this.richTextView = richTextView;
    this.sessionBox = sessionBox;
    this.sessionEndedLabel = sessionEndedLabel;
    this.sessionPeriodLabel = sessionPeriodLabel;
    this.sessionTitleLabel = sessionTitleLabel;
    this.sessionWithdrawButton = sessionWithdrawButton;
    this.sessionWithdrawHint = sessionWithdrawHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false even when the caller asks to attach, so the returned view
    // is always the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.path_header_view, parent, false);
    if (attachToParent) {
      // Attaching is done by hand afterwards; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks run in the constructor's argument order and leave the block at the first null, so
    // when several ids are absent only the earliest in this order is reported.
    missingId: {
      id = R.id.authorNameView;
      TextView authorNameView = ViewBindings.findChildViewById(rootView, id);
      if (authorNameView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancelRegistrationRequestButton;
      Button cancelRegistrationRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelRegistrationRequestButton == null) {
        break missingId;
      }

      id = R.id.downloadView;
      // A view with this id that is not a DownloadView throws ClassCastException at this
      // assignment, since the generic lookup casts to the declared type.
      DownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.languageView;
      Button languageView = ViewBindings.findChildViewById(rootView, id);
      if (languageView == null) {
        break missingId;
      }

      id = R.id.loadingButton;
      ProgressBar loadingButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pathImageOverlay;
      ImageView pathImageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (pathImageOverlay == null) {
        break missingId;
      }

      id = R.id.pathImageView;
      ImageView pathImageView = ViewBindings.findChildViewById(rootView, id);
      if (pathImageView == null) {
        break missingId;
      }

      id = R.id.pathLibraryImageView;
      ImageView pathLibraryImageView = ViewBindings.findChildViewById(rootView, id);
      if (pathLibraryImageView == null) {
        break missingId;
      }

      id = R.id.pathNameView;
      TextView pathNameView = ViewBindings.findChildViewById(rootView, id);
      if (pathNameView == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registrationAccessibilityHint;
      TextView registrationAccessibilityHint = ViewBindings.findChildViewById(rootView, id);
      if (registrationAccessibilityHint == null) {
        break missingId;
      }

      id = R.id.requestEnrollmentButton;
      Button requestEnrollmentButton = ViewBindings.findChildViewById(rootView, id);
      if (requestEnrollmentButton == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.sessionBox;
      LinearLayout sessionBox = ViewBindings.findChildViewById(rootView, id);
      if (sessionBox == null) {
        break missingId;
      }

      id = R.id.sessionEndedLabel;
      TextView sessionEndedLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionEndedLabel == null) {
        break missingId;
      }

      id = R.id.sessionPeriodLabel;
      TextView sessionPeriodLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionPeriodLabel == null) {
        break missingId;
      }

      id = R.id.sessionTitleLabel;
      TextView sessionTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (sessionTitleLabel == null) {
        break missingId;
      }

      id = R.id.sessionWithdrawButton;
      ComposeView sessionWithdrawButton = ViewBindings.findChildViewById(rootView, id);
      if (sessionWithdrawButton == null) {
        break missingId;
      }

      id = R.id.sessionWithdrawHint;
      TextView sessionWithdrawHint = ViewBindings.findChildViewById(rootView, id);
      if (sessionWithdrawHint == null) {
        break missingId;
      }

      // Reached only after all 22 lookups return non-null; the root cast comes after them, so a
      // root that is not a ConstraintLayout fails with ClassCastException instead of a
      // missing-view message.
      return new PathHeaderViewBinding((ConstraintLayout) rootView, authorNameView, backButton,
          buttonsContainer, cancelRegistrationRequestButton, downloadView, languageView,
          loadingButton, nextButton, pathImageOverlay, pathImageView, pathLibraryImageView,
          pathNameView, registerButton, registrationAccessibilityHint, requestEnrollmentButton,
          richTextView, sessionBox, sessionEndedLabel, sessionPeriodLabel, sessionTitleLabel,
          sessionWithdrawButton, sessionWithdrawHint);
    }
    // getResourceName turns the int id into a "package:type/entry" name; for a missing sessionBox
    // the message ends in "id/sessionBox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
