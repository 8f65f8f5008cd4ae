/*
 * Binds a debug list row made of a title, a description, a text field, a switch and a button.
 * inflate places the layout's views into a required parent and binds that parent, so the parent is
 * the root. bind can also run on any existing tree with these ids. It resolves every child,
 * including a layout barrier, and fails with a NullPointerException naming the first id it cannot
 * find.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class ViewDebugItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final Barrier buttonBarrier;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText edit;

  @NonNull
  public final Switch switchButton;

  @NonNull
  public final TextView title;

  private ViewDebugItemBinding(@NonNull View rootView, @NonNull Button button,
      @NonNull Barrier buttonBarrier, @NonNull TextView description, @NonNull EditText edit,
      @NonNull Switch switchButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.buttonBarrier = buttonBarrier;
    this.description = description;
    this.edit = edit;
    this.switchButton = switchButton;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebugItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because it receives the inflated views and is then used as the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, and parent, not a new view, is what bind
    // searches.
    inflater.inflate(R.layout.view_debug_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDebugItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order and stop at the first missing view, whose id is left in id for the
    // error message.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.buttonBarrier;
      // The Barrier is looked up like any other child, so a layout without it fails the bind even
      // though a barrier only positions other views.
      Barrier buttonBarrier = rootView.findViewById(id);
      if (buttonBarrier == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.edit;
      EditText edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.switchButton;
      Switch switchButton = rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ViewDebugItemBinding(rootView, button, buttonBarrier, description, edit,
          switchButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
