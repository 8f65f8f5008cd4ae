/*
 * Wraps one inflated my_work_section_view, a ConstraintLayout whose title, badge, see-all button
 * and item RecyclerView are exposed as public final fields. inflate() always creates a fresh
 * detached tree and adds it to parent only on request. bind() fills the four fields in order or
 * throws with the name of the first missing view id.
 */
package com.m360.android.mytrainings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.m360.android.mytrainings.R;

public final class MyWorkSectionViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView badgeView;

  public final RecyclerView itemListView;

  /**
   * Typed as MaterialButton, so the view with this id in the layout must be a MaterialButton or a
   * subclass.
   */
  public final MaterialButton seeAll;

  public final TextView titleView;

  private MyWorkSectionViewBinding(ConstraintLayout rootView,
      TextView badgeView, RecyclerView itemListView,
      MaterialButton seeAll, TextView titleView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.itemListView = itemListView;
    this.seeAll = seeAll;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MyWorkSectionViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because inflation never attaches by itself, a section can be built once and added by the
   * caller. With attachToParent true, parent must be non-null.
   */
  public static MyWorkSectionViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_work_section_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyWorkSectionViewBinding bind(View rootView) {
    // Each lookup stores its id so the error message can name the first missing view.
    int id;
    missingId: {
      id = R.id.badgeView;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.itemListView;
      RecyclerView itemListView = ViewBindings.findChildViewById(rootView, id);
      if (itemListView == null) {
        break missingId;
      }

      id = R.id.seeAll;
      MaterialButton seeAll = ViewBindings.findChildViewById(rootView, id);
      if (seeAll == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new MyWorkSectionViewBinding((ConstraintLayout) rootView, badgeView, itemListView,
          seeAll, titleView);
    }
    // Runs only when some lookup failed: id then holds that lookup's constant, for example
    // R.id.seeAll if the badge and list were found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
