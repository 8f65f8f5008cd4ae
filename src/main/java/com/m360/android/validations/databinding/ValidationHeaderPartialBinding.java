/*
 * Gives typed access to the collapsing header of R.layout.validation_header_partial, whose root is
 * an AppBarLayout. inflate builds the layout detached, attaches it to the parent when asked, and
 * passes the root to bind. bind first casts the root, then finds seven views beneath it in a fixed
 * order, throwing with the first id it cannot find. The root doubles as the appBarLayout field, so
 * getRoot and appBarLayout return the same object.
 */
package com.m360.android.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.m360.android.design.user.UserAvatarsView;
import com.m360.android.validations.R;

public final class ValidationHeaderPartialBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * This view is not looked up by id: bind stores the cast root here, so it is always the same
   * object as rootView.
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
  public final TextView pathNameText;

  @NonNull
  public final TextView pathTitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UserAvatarsView userAvatar;

  private ValidationHeaderPartialBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView dateText, @NonNull RelativeLayout headerLayout, @NonNull TextView pathNameText, @NonNull TextView pathTitleText, @NonNull Toolbar toolbar, @NonNull UserAvatarsView userAvatar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.dateText = dateText;
    this.headerLayout = headerLayout;
    this.pathNameText = pathNameText;
    this.pathTitleText = pathTitleText;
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationHeaderPartialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding the root to it; addView below does the attaching.
    View root = inflater.inflate(R.layout.validation_header_partial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationHeaderPartialBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup and outside the id tracking. A root that is not an
      // AppBarLayout therefore throws a ClassCastException rather than the missing-view exception.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.collapsingToolbar;
      // findChildViewById searches only beneath rootView, never rootView itself.
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.pathNameText;
      TextView pathNameText = ViewBindings.findChildViewById(rootView, id);
      if (pathNameText == null) {
        break missingId;
      }

      id = R.id.pathTitleText;
      TextView pathTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pathTitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      UserAvatarsView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Every lookup found its view, so all fields are non-null. The root is passed twice, once as
      // rootView and once as appBarLayout.
      return new ValidationHeaderPartialBinding((AppBarLayout) rootView, appBarLayout, collapsingToolbar, dateText, headerLayout, pathNameText, pathTitleText, toolbar, userAvatar);
    }
    // id names the first missing view in lookup order, for example dateText when both dateText and
    // toolbar are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
