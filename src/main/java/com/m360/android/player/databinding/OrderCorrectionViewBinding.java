/*
 * Wraps the order-question correction layout in typed fields, resolving each required child once
 * in bind and throwing if any is missing. The root itself doubles as contentView, so two fields
 * share one object and only nine ids are searched. Both inflate overloads end in bind, so
 * inflating a layout and binding an existing view give the same kind of result.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;

public final class OrderCorrectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes it from the root rather than from an id lookup.
   * Changes made through either field affect the whole root.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final TextView correctionTextView;

  @NonNull
  public final TextView correctionTitleView;

  @NonNull
  public final View itemsMarginTop;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final LinearLayout userOrderContainer;

  @NonNull
  public final TextView userOrderTextView;

  @NonNull
  public final TextView userOrderTitleView;

  private OrderCorrectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull TextView correctionTextView,
      @NonNull TextView correctionTitleView, @NonNull View itemsMarginTop,
      @NonNull RecyclerView itemsView, @NonNull TextView questionView,
      @NonNull ComposeView richTextView, @NonNull LinearLayout userOrderContainer,
      @NonNull TextView userOrderTextView, @NonNull TextView userOrderTitleView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.correctionTextView = correctionTextView;
    this.correctionTitleView = correctionTitleView;
    this.itemsMarginTop = itemsMarginTop;
    this.itemsView = itemsView;
    this.questionView = questionView;
    this.richTextView = richTextView;
    this.userOrderContainer = userOrderContainer;
    this.userOrderTextView = userOrderTextView;
    this.userOrderTitleView = userOrderTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCorrectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller attaches the root and supplies its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, but attaching is left to addView so bind sees the same
    // detached root either way. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.order_correction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCorrectionViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails at once with ClassCastException
      // and never reaches the missing-id message. contentView itself can never be reported
      // missing.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      // The first null lookup breaks out with id naming it. Example: correctionTextView is found
      // and correctionTitleView is null, so the message names correctionTitleView and the seven
      // later lookups never run.
      id = R.id.correctionTextView;
      TextView correctionTextView = ViewBindings.findChildViewById(rootView, id);
      if (correctionTextView == null) {
        break missingId;
      }

      id = R.id.correctionTitleView;
      TextView correctionTitleView = ViewBindings.findChildViewById(rootView, id);
      if (correctionTitleView == null) {
        break missingId;
      }

      id = R.id.itemsMarginTop;
      View itemsMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (itemsMarginTop == null) {
        break missingId;
      }

      id = R.id.itemsView;
      // The lookup's type comes from the variable, so a view with this id but of another class
      // fails with ClassCastException at this assignment.
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.userOrderContainer;
      LinearLayout userOrderContainer = ViewBindings.findChildViewById(rootView, id);
      if (userOrderContainer == null) {
        break missingId;
      }

      id = R.id.userOrderTextView;
      TextView userOrderTextView = ViewBindings.findChildViewById(rootView, id);
      if (userOrderTextView == null) {
        break missingId;
      }

      id = R.id.userOrderTitleView;
      TextView userOrderTitleView = ViewBindings.findChildViewById(rootView, id);
      if (userOrderTitleView == null) {
        break missingId;
      }

      // Second cast of the same root, for the private field; both casts return one object.
      return new OrderCorrectionViewBinding((ConstraintLayout) rootView, contentView,
          correctionTextView, correctionTitleView, itemsMarginTop, itemsView, questionView,
          richTextView, userOrderContainer, userOrderTextView, userOrderTitleView);
    }
    // Reached only by a break. id holds the failed lookup, and getResourceName turns it into
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
