/*
 * Binds the list-item layout's nine child views to typed public fields, so callers can reach them
 * without repeated lookups. inflate inflates the layout into a required parent and then hands that
 * parent to bind, so the parent itself becomes the root. bind can also wrap a view that is already
 * inflated. It resolves each ID in a fixed order, and on the first one absent it throws with that
 * ID's resource name, so a binding exists only when every field is non-null.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.BadgeView;
import com.m360.android.design.R;

/**
 * Instances are made only by bind, after all nine lookups have succeeded, and each final field is
 * set once.
 */
public final class ViewListItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Barrier actionsBarrier;

  @NonNull
  public final BadgeView badge;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatRadioButton radio;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  private ViewListItemBinding(@NonNull View rootView, @NonNull Barrier actionsBarrier,
      @NonNull BadgeView badge, @NonNull AppCompatCheckBox checkbox,
      @NonNull TextView description, @NonNull View divider, @NonNull ImageView icon,
      @NonNull AppCompatRadioButton radio, @NonNull TextView title,
      @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.actionsBarrier = actionsBarrier;
    this.badge = badge;
    this.checkbox = checkbox;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.radio = radio;
    this.title = title;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The layout is attached straight into the parent and the parent is then searched, so a parent
    // is mandatory; a null one fails here with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this two-argument call attaches the new views to it, which is why
    // bind is given parent rather than the call's result.
    inflater.inflate(R.layout.view_list_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, and a miss breaks out of this block, so the
    // code after it sees the ID that failed. If badge is absent, for example, id still holds
    // R.id.badge and the message names that resource.
    missingId: {
      id = R.id.actionsBarrier;
      Barrier actionsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (actionsBarrier == null) {
        break missingId;
      }

      id = R.id.badge;
      BadgeView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.radio;
      AppCompatRadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ViewListItemBinding(rootView, actionsBarrier, badge, checkbox, description, divider,
          icon, radio, title, toggle);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message, and it
    // throws NotFoundException itself if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
