/*
 * Binds a welcome-message layout whose root must be a ConstraintLayout, exposing a close image, a
 * text view and a rich text compose view. inflate creates the layout detached, optionally adds it
 * to a parent, and hands the new root to bind, which either finds all three children or throws.
 */
package com.m360.android.mygroups.databinding;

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

import com.m360.android.mygroups.R;
import com.m360.android.richtext.RichTextComposeView;

public final class ViewGroupWelcomeMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView doNotDisplay;

  @NonNull
  public final RichTextComposeView richTextView;

  private ViewGroupWelcomeMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView doNotDisplay,
      @NonNull RichTextComposeView richTextView) {
    this.rootView = rootView;
    this.close = close;
    this.doNotDisplay = doNotDisplay;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGroupWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached view with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGroupWelcomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so inflate returns the layout's own root; a non-null parent
    // still supplies layout params for that root.
    View root = inflater.inflate(R.layout.view_group_welcome_message, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGroupWelcomeMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.do_not_display;
      TextView doNotDisplay = ViewBindings.findChildViewById(rootView, id);
      if (doNotDisplay == null) {
        break missingId;
      }

      id = R.id.richTextView;
      RichTextComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root of another class fails with
      // ClassCastException rather than a missing-view message.
      return new ViewGroupWelcomeMessageBinding((ConstraintLayout) rootView, close, doNotDisplay,
          richTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
