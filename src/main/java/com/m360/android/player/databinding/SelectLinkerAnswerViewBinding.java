/*
 * Binds the select_linker_answer_view layout, whose views are inflated straight into a parent the
 * caller supplies. The parent itself becomes the root, and bind finds the answer text, a bottom
 * view, a radio button and a selected label inside it. Any absent ID stops bind with a
 * NullPointerException naming that ID.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.ReadMoreTextView;
import com.m360.android.player.R;

public final class SelectLinkerAnswerViewBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever parent was passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ReadMoreTextView answer;

  @NonNull
  public final View bottom;

  @NonNull
  public final RadioButton radio;

  @NonNull
  public final TextView selected;

  private SelectLinkerAnswerViewBinding(@NonNull View rootView, @NonNull ReadMoreTextView answer,
      @NonNull View bottom, @NonNull RadioButton radio, @NonNull TextView selected) {
    this.rootView = rootView;
    this.answer = answer;
    this.bottom = bottom;
    this.radio = radio;
    this.selected = selected;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLinkerAnswerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because there is nothing else to inflate into; the check throws with
    // the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so the binding is built on
    // parent rather than on a separate root.
    inflater.inflate(R.layout.select_linker_answer_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SelectLinkerAnswerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.answer;
      ReadMoreTextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.radio;
      RadioButton radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = R.id.selected;
      TextView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a View.
      return new SelectLinkerAnswerViewBinding(rootView, answer, bottom, radio, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
