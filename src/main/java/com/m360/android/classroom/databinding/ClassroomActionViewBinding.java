/*
 * Wraps the views of the classroom_action_view layout in one object with a typed field per view,
 * so callers skip repeated findViewById calls. Callers either inflate the layout through one of
 * the two inflate overloads, both of which end in bind, or hand an existing view tree to bind
 * directly. bind looks up six children by id in a fixed order and builds the instance only if all
 * six are found. Otherwise it throws, naming the first absent id. All fields are final and set
 * once in the private constructor, so an instance refers only to the views of the tree it was
 * bound from.
 */
package com.m360.android.classroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.classroom.R;

public final class ClassroomActionViewBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the given view to ConstraintLayout
   * only after every lookup succeeds, so a root of another class fails late with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addToCalendarButton;

  @NonNull
  public final ImageView addressImageView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final ImageView datesImageView;

  @NonNull
  public final TextView datesTextView;

  @NonNull
  public final TextView startButton;

  private ClassroomActionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addToCalendarButton, @NonNull ImageView addressImageView,
      @NonNull TextView addressTextView, @NonNull ImageView datesImageView,
      @NonNull TextView datesTextView, @NonNull TextView startButton) {
    this.rootView = rootView;
    this.addToCalendarButton = addToCalendarButton;
    this.addressImageView = addressImageView;
    this.addressTextView = addressTextView;
    this.datesImageView = datesImageView;
    this.datesTextView = datesTextView;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassroomActionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassroomActionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done by hand below, so root is the layout's own root
    // rather than the parent that inflate would return on attach. The parent is still passed so
    // the inflater can build layout params that fit it. attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.classroom_action_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassroomActionViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.addToCalendarButton;
      // findChildViewById searches only beneath rootView. A root that is not a ViewGroup therefore
      // yields null here, and the error names addToCalendarButton.
      TextView addToCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCalendarButton == null) {
        break missingId;
      }

      id = R.id.addressImageView;
      ImageView addressImageView = ViewBindings.findChildViewById(rootView, id);
      if (addressImageView == null) {
        break missingId;
      }

      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.datesImageView;
      ImageView datesImageView = ViewBindings.findChildViewById(rootView, id);
      if (datesImageView == null) {
        break missingId;
      }

      id = R.id.datesTextView;
      TextView datesTextView = ViewBindings.findChildViewById(rootView, id);
      if (datesTextView == null) {
        break missingId;
      }

      id = R.id.startButton;
      TextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      return new ClassroomActionViewBinding((ConstraintLayout) rootView, addToCalendarButton,
          addressImageView, addressTextView, datesImageView, datesTextView, startButton);
    }
    // Reached only by a break, while id still holds the id of the lookup that failed. For example,
    // if addressTextView is absent, id is R.id.addressTextView, and its full resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
