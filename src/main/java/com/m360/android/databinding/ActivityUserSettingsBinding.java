/*
 * Binds the activity_user_settings layout to typed fields: an app bar, a back ImageView, a
 * NestedScrollView, a ProgressBar and a FrameLayout, two TextViews, and a set of ListItemView
 * rows. inflate builds the tree from R.layout.activity_user_settings and passes its root to bind.
 * bind resolves all seventeen child views by ID and constructs the object only when every one is
 * found. The first absent ID aborts binding with a NullPointerException whose message names it,
 * and the root itself must be a CoordinatorLayout.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.R;
import com.m360.android.design.list.ListItemView;

/**
 * Every public field is final and non-null once construction succeeds, because bind refuses to
 * call the private constructor while any lookup has failed.
 */
public final class ActivityUserSettingsBinding implements ViewBinding {
  /**
   * This is the view passed to bind, not one of its children; typing it as CoordinatorLayout lets
   * getRoot return it with no cast by the caller.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ListItemView clearBlocked;

  @NonNull
  public final ListItemView debug;

  @NonNull
  public final ListItemView disconnect;

  /**
   * This view is required like all the others, so a layout without it makes bind throw rather than
   * leave the field null.
   */
  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final FrameLayout loadingState;

  @NonNull
  public final ListItemView mobileTermsOfUse;

  @NonNull
  public final ListItemView moderationCharter;

  @NonNull
  public final ListItemView platformTermsOfUse;

  @NonNull
  public final ListItemView privacyPolicy;

  @NonNull
  public final ListItemView pushNotifications;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ListItemView sharedMode;

  @NonNull
  public final TextView title;

  @NonNull
  public final ListItemView uploadOfflineStats;

  @NonNull
  public final TextView versionText;

  private ActivityUserSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull ListItemView clearBlocked, @NonNull ListItemView debug,
      @NonNull ListItemView disconnect, @NonNull ProgressBar loader,
      @NonNull FrameLayout loadingState, @NonNull ListItemView mobileTermsOfUse,
      @NonNull ListItemView moderationCharter, @NonNull ListItemView platformTermsOfUse,
      @NonNull ListItemView privacyPolicy, @NonNull ListItemView pushNotifications,
      @NonNull NestedScrollView scrollView, @NonNull ListItemView sharedMode,
      @NonNull TextView title, @NonNull ListItemView uploadOfflineStats,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.clearBlocked = clearBlocked;
    this.debug = debug;
    this.disconnect = disconnect;
    this.loader = loader;
    this.loadingState = loadingState;
    this.mobileTermsOfUse = mobileTermsOfUse;
    this.moderationCharter = moderationCharter;
    this.platformTermsOfUse = platformTermsOfUse;
    this.privacyPolicy = privacyPolicy;
    this.pushNotifications = pushNotifications;
    this.scrollView = scrollView;
    this.sharedMode = sharedMode;
    this.title = title;
    this.uploadOfflineStats = uploadOfflineStats;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent; the result stays detached until the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent while still returning the layout's top view.
    View root = inflater.inflate(R.layout.activity_user_settings, parent, false);
    // Because adding happens after inflation, a null parent combined with attachToParent true
    // fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // All lookups run inside this labeled block; each failure breaks out to the code after it and
    // skips the constructor call.
    missingId: {
      // Reassigning id before each lookup is what lets the error path name the failed view. The
      // check order also decides which ID is reported when several are missing: losing both back
      // and title reports back.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clearBlocked;
      ListItemView clearBlocked = ViewBindings.findChildViewById(rootView, id);
      if (clearBlocked == null) {
        break missingId;
      }

      id = R.id.debug;
      ListItemView debug = ViewBindings.findChildViewById(rootView, id);
      if (debug == null) {
        break missingId;
      }

      id = R.id.disconnect;
      ListItemView disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.loadingState;
      FrameLayout loadingState = ViewBindings.findChildViewById(rootView, id);
      if (loadingState == null) {
        break missingId;
      }

      id = R.id.mobileTermsOfUse;
      ListItemView mobileTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (mobileTermsOfUse == null) {
        break missingId;
      }

      id = R.id.moderationCharter;
      ListItemView moderationCharter = ViewBindings.findChildViewById(rootView, id);
      if (moderationCharter == null) {
        break missingId;
      }

      id = R.id.platformTermsOfUse;
      ListItemView platformTermsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (platformTermsOfUse == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      ListItemView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.pushNotifications;
      ListItemView pushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (pushNotifications == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sharedMode;
      ListItemView sharedMode = ViewBindings.findChildViewById(rootView, id);
      if (sharedMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.uploadOfflineStats;
      ListItemView uploadOfflineStats = ViewBindings.findChildViewById(rootView, id);
      if (uploadOfflineStats == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Reached only after all seventeen checks pass; the cast throws ClassCastException for a
      // root of any other type.
      return new ActivityUserSettingsBinding((CoordinatorLayout) rootView, appBarLayout, back,
          clearBlocked, debug, disconnect, loader, loadingState, mobileTermsOfUse,
          moderationCharter, platformTermsOfUse, privacyPolicy, pushNotifications, scrollView,
          sharedMode, title, uploadOfflineStats, versionText);
    }
    // Turns the numeric ID into its package:type/entry resource name, so the message is readable;
    // for example, it ends in id/versionText when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
