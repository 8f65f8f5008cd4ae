/*
 * Holds direct references to every view of the edit-profile activity layout, so callers do not
 * have to look views up again. Callers either use inflate, which inflates the layout and passes
 * its root to bind, or call bind on a root they already have. bind looks up each view by id in a
 * fixed order and builds the holder only after every lookup succeeds. The root must be a
 * CoordinatorLayout, and it is exposed both through getRoot and through the coordinatorLayout
 * field. A missing view stops binding with a NullPointerException that names its resource id.
 */
package com.m360.android.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.profile.R;
import com.m360.android.profile.edit.view.UploadProgressView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is final and is assigned once in the private constructor, so instances come only
 * from bind and always hold non-null views.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The same object as the coordinatorLayout field; getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final View bannerOverlay;

  @NonNull
  public final EditText biography;

  @NonNull
  public final ImageView changeBanner;

  @NonNull
  public final Button changePassword;

  @NonNull
  public final ImageView changePortrait;

  @NonNull
  public final EditText contactLinkedin;

  @NonNull
  public final EditText contactPhone;

  @NonNull
  public final EditText contactTwitter;

  /**
   * Not found by id: bind fills it by casting the root view itself, so it is identical to
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText firstName;

  @NonNull
  public final EditText job;

  @NonNull
  public final EditText lastName;

  @NonNull
  public final EditText organization;

  @NonNull
  public final RoundedImageView portrait;

  @NonNull
  public final RoundedImageView portraitOverlay;

  @NonNull
  public final Space portraitSpace;

  @NonNull
  public final UploadProgressView uploadLayout;

  /**
   * Private, and bind is its only caller; bind passes only views it has already checked for null.
   */
  private ActivityEditProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull ImageView banner, @NonNull View bannerOverlay, @NonNull EditText biography,
      @NonNull ImageView changeBanner, @NonNull Button changePassword,
      @NonNull ImageView changePortrait, @NonNull EditText contactLinkedin,
      @NonNull EditText contactPhone, @NonNull EditText contactTwitter,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull EditText email,
      @NonNull EditText firstName, @NonNull EditText job, @NonNull EditText lastName,
      @NonNull EditText organization, @NonNull RoundedImageView portrait,
      @NonNull RoundedImageView portraitOverlay, @NonNull Space portraitSpace,
      @NonNull UploadProgressView uploadLayout) {
    this.rootView = rootView;
    this.back = back;
    this.banner = banner;
    this.bannerOverlay = bannerOverlay;
    this.biography = biography;
    this.changeBanner = changeBanner;
    this.changePassword = changePassword;
    this.changePortrait = changePortrait;
    this.contactLinkedin = contactLinkedin;
    this.contactPhone = contactPhone;
    this.contactTwitter = contactTwitter;
    this.coordinatorLayout = coordinatorLayout;
    this.email = email;
    this.firstName = firstName;
    this.job = job;
    this.lastName = lastName;
    this.organization = organization;
    this.portrait = portrait;
    this.portraitOverlay = portraitOverlay;
    this.portraitSpace = portraitSpace;
    this.uploadLayout = uploadLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing, so the caller must place getRoot into a
   * hierarchy or set it as content.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent. It
    // still returns the inflated root instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step stores the id before its lookup, so a null result that breaks out of this labeled
    // block leaves id naming the missing view. Reaching the return skips the throw below.
    missingId: {
      id = R.id.back;
      // findViewById checks rootView and all its descendants, so a view with this id anywhere in
      // the tree matches.
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerOverlay;
      View bannerOverlay = rootView.findViewById(id);
      if (bannerOverlay == null) {
        break missingId;
      }

      id = R.id.biography;
      EditText biography = rootView.findViewById(id);
      if (biography == null) {
        break missingId;
      }

      id = R.id.changeBanner;
      ImageView changeBanner = rootView.findViewById(id);
      if (changeBanner == null) {
        break missingId;
      }

      id = R.id.change_password;
      Button changePassword = rootView.findViewById(id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.changePortrait;
      ImageView changePortrait = rootView.findViewById(id);
      if (changePortrait == null) {
        break missingId;
      }

      id = R.id.contact_linkedin;
      EditText contactLinkedin = rootView.findViewById(id);
      if (contactLinkedin == null) {
        break missingId;
      }

      id = R.id.contact_phone;
      EditText contactPhone = rootView.findViewById(id);
      if (contactPhone == null) {
        break missingId;
      }

      id = R.id.contact_twitter;
      EditText contactTwitter = rootView.findViewById(id);
      if (contactTwitter == null) {
        break missingId;
      }

      // The root stands in for this field with no lookup. The cast throws ClassCastException for
      // any other root type, and it runs only after the ten earlier views were found.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.first_name;
      EditText firstName = rootView.findViewById(id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.job;
      EditText job = rootView.findViewById(id);
      if (job == null) {
        break missingId;
      }

      id = R.id.last_name;
      EditText lastName = rootView.findViewById(id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.organization;
      EditText organization = rootView.findViewById(id);
      if (organization == null) {
        break missingId;
      }

      id = R.id.portrait;
      RoundedImageView portrait = rootView.findViewById(id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.portraitOverlay;
      RoundedImageView portraitOverlay = rootView.findViewById(id);
      if (portraitOverlay == null) {
        break missingId;
      }

      id = R.id.portraitSpace;
      Space portraitSpace = rootView.findViewById(id);
      if (portraitSpace == null) {
        break missingId;
      }

      id = R.id.upload_layout;
      UploadProgressView uploadLayout = rootView.findViewById(id);
      if (uploadLayout == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so rootView and coordinatorLayout
      // end up as the same instance.
      return new ActivityEditProfileBinding((CoordinatorLayout) rootView, back, banner,
          bannerOverlay, biography, changeBanner, changePassword, changePortrait,
          contactLinkedin, contactPhone, contactTwitter, coordinatorLayout, email, firstName, job,
          lastName, organization, portrait, portraitOverlay, portraitSpace, uploadLayout);
    }
    // getResourceName returns the full "package:type/entry" name. For example, a missing
    // first_name view reports a name ending in "id/first_name".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is bound partially: one absent view makes the whole binding fail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
