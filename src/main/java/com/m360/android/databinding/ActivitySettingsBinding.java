/*
 * Binds the settings screen: a CoordinatorLayout root holding an app bar, a back button, a scroll
 * view, a title and four ListItemView rows for disconnect, privacy policy, push notifications and
 * shared mode. inflate builds R.layout.activity_settings and hands the root to bind, which
 * requires all eight children. A binding is returned only when every lookup succeeds; otherwise
 * bind throws a NullPointerException carrying the resource name of the first absent view.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.m360.android.R;
import com.m360.android.design.list.ListItemView;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ListItemView disconnect;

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

  /**
   * Private constructor with bind as its only caller, so no field is null once a binding exists.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull ListItemView disconnect, @NonNull ListItemView privacyPolicy,
      @NonNull ListItemView pushNotifications, @NonNull NestedScrollView scrollView,
      @NonNull ListItemView sharedMode, @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.disconnect = disconnect;
    this.privacyPolicy = privacyPolicy;
    this.pushNotifications = pushNotifications;
    this.scrollView = scrollView;
    this.sharedMode = sharedMode;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root keeps no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // parent is dereferenced here, so callers passing true must supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = (AppBarLayout) rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.disconnect;
      // The four rows share the ListItemView type, so each is told apart only by its own id.
      ListItemView disconnect = (ListItemView) rootView.findViewById(id);
      if (disconnect == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      ListItemView privacyPolicy = (ListItemView) rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.pushNotifications;
      ListItemView pushNotifications = (ListItemView) rootView.findViewById(id);
      if (pushNotifications == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Lookups run in alphabetical field order, which decides which id is reported when several
      // are absent. With scrollView and disconnect both missing, disconnect is checked first and
      // is the one named.
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sharedMode;
      ListItemView sharedMode = (ListItemView) rootView.findViewById(id);
      if (sharedMode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((CoordinatorLayout) rootView, appBarLayout, back,
          disconnect, privacyPolicy, pushNotifications, scrollView, sharedMode, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined to the resource name, for instance a name ending in
    // id/title when the title view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
