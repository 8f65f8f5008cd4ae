/*
 * Gives typed access to one session row's three text views. inflate builds the row and passes its
 * root to bind. bind finds the period, status and title texts by id in that order and throws at
 * the first one missing, naming that id. A binding exists only when all three were found.
 */
package com.m360.android.path.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.path.R;

public final class ItemPathSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView periodText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private ItemPathSessionBinding(@NonNull LinearLayout rootView, @NonNull TextView periodText, @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.periodText = periodText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPathSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the row's XML layout parameters are dropped. List rows usually go
    // through the three-argument form with their parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPathSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout parameters but not attached here; attaching is done below, so
    // that bind gets the row root rather than the parent.
    View root = inflater.inflate(R.layout.item_path_session, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPathSessionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the id of the missing view for the
    // error message.
    int id;
    missingId: {
      id = R.id.periodText;
      TextView periodText = ViewBindings.findChildViewById(rootView, id);
      if (periodText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new ItemPathSessionBinding((LinearLayout) rootView, periodText, statusText, titleText);
    }
    // The message gives the full resource name of the missing id, as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
