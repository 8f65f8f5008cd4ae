/*
 * Binds the collapsing app bar header, which shows a title, a program name, a date and user
 * avatars, to typed fields. The layout's root is itself the AppBarLayout, so bind casts the root
 * instead of looking up an app bar by id. It then finds the remaining views by id in order. If any
 * of them is absent, bind throws a NullPointerException naming the first missing one; otherwise it
 * builds an instance holding all of them.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.m360.android.design.user.UserAvatarsView;
import com.m360.mobile.validations.R;

/**
 * Instances come only from bind; both inflate methods end there.
 */
public final class ValidationHeaderPartialBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Holds the same object as the private root returned by getRoot, since bind takes it from the
   * root itself and does no lookup for it.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView programNameText;

  @NonNull
  public final TextView programTitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UserAvatarsView userAvatar;

  private ValidationHeaderPartialBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull TextView dateText, @NonNull RelativeLayout headerLayout,
      @NonNull TextView programNameText, @NonNull TextView programTitleText,
      @NonNull Toolbar toolbar, @NonNull UserAvatarsView userAvatar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.dateText = dateText;
    this.headerLayout = headerLayout;
    this.programNameText = programNameText;
    this.programTitleText = programTitleText;
    this.toolbar = toolbar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationHeaderPartialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationHeaderPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to create layout parameters; the root is attached below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.validation_header_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationHeaderPartialBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No id check is done for the app bar, because it is the root itself. A root that is not an
      // AppBarLayout throws ClassCastException here, before any lookup runs.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;
      // From here, the lookups set id before each search, so a break leaves id naming the first
      // view not found. For example, a missing dateText with collapsingToolbar present gives a
      // message naming dateText.
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = rootView.findViewById(id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.programNameText;
      TextView programNameText = rootView.findViewById(id);
      if (programNameText == null) {
        break missingId;
      }

      id = R.id.programTitleText;
      TextView programTitleText = rootView.findViewById(id);
      if (programTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      UserAvatarsView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public appBarLayout
      // field, so both refer to the same view.
      return new ValidationHeaderPartialBinding((AppBarLayout) rootView, appBarLayout,
          collapsingToolbar, dateText, headerLayout, programNameText, programTitleText, toolbar,
          userAvatar);
    }
    // Turns the failing id into its resource name, so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
