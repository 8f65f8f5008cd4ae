/*
 * Binds the course end screen layout, whose root is a ViewFlipper, to typed view references.
 * inflate parses the layout detached and, if asked, adds it to the parent; bind then looks up each
 * required child by ID and wraps the included loader in its own LoaderBinding. A missing child
 * stops binding with a NullPointerException that names its ID.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.player.R;

public final class CourseEndFragmentBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final Button closeButton;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  /**
   * Same object as the root: bind casts rootView to ViewFlipper and stores it both here and as
   * rootView.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private CourseEndFragmentBinding(@NonNull ViewFlipper rootView, @NonNull Button closeButton,
      @NonNull ImageView iconView, @NonNull LoaderBinding loader, @NonNull TextView subtitleView,
      @NonNull TextView titleView, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconView = iconView;
    this.loader = loader;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseEndFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseEndFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that parent supplies layout params while the new view
    // stays the returned root. Attaching is done by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.course_end_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseEndFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID before searching, and a failed lookup breaks out with id still set
    // to the absent view. The message below therefore names exactly that view.
    missingId: {
      id = R.id.closeButton;
      Button closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iconView;
      ImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }
      // The loader child is bound through LoaderBinding instead of being stored as a plain View.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.subtitleView;
      TextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      ViewFlipper viewFlipper = (ViewFlipper) rootView;

      return new CourseEndFragmentBinding((ViewFlipper) rootView, closeButton, iconView,
          binding_loader, subtitleView, titleView, viewFlipper);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
