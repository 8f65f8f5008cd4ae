/*
 * Binds the activity_read_more layout, a LinearLayout root holding one ReadMoreTextView, to a
 * typed object. inflate builds the layout and forwards the root to bind. bind looks up the text
 * view by id and either returns the binding or throws a NullPointerException that names the id
 * when the view is absent.
 */
package com.m360.android.certificate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.certificate.R;
import com.m360.android.design.ReadMoreTextView;

public final class ActivityReadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ReadMoreTextView readMoreTextView;

  private ActivityReadMoreBinding(@NonNull LinearLayout rootView,
      @NonNull ReadMoreTextView readMoreTextView) {
    this.rootView = rootView;
    this.readMoreTextView = readMoreTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the view is added to parent only when attachToParent is true, and
    // that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_read_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.read_more_text_view;
      // The lookup searches the children of rootView for read_more_text_view.
      ReadMoreTextView readMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityReadMoreBinding((LinearLayout) rootView, readMoreTextView);
    }
    // Only reached after a break, so id is R.id.read_more_text_view, and its resource name becomes
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
