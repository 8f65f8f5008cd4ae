/*
 * Binds a bottom-sheet layout holding a CalendarView, a handle view and a title text under a
 * ConstraintLayout. inflate creates the layout without attaching it, adds it to the parent on
 * request, and passes the root to bind. bind resolves the three children in a fixed order and
 * throws NullPointerException naming the first one it cannot find. Otherwise it builds the binding
 * with the root cast to ConstraintLayout.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.challenge.R;

public final class ChallengeCreationExpirydateBottomsheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final View handleView;

  @NonNull
  public final TextView titleView;

  private ChallengeCreationExpirydateBottomsheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull CalendarView calendarView, @NonNull View handleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.handleView = handleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCreationExpirydateBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The no-parent overload never attaches, so the caller must add getRoot() to a container
    // itself. With a null parent, the inflated root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeCreationExpirydateBottomsheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_creation_expirydate_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCreationExpirydateBottomsheetBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // The order of the checks decides which view is reported when several are missing. If both
      // calendarView and titleView are absent, only calendarView is named.
      id = R.id.calendarView;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.handleView;
      View handleView = ViewBindings.findChildViewById(rootView, id);
      if (handleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ChallengeCreationExpirydateBottomsheetBinding((ConstraintLayout) rootView,
          calendarView, handleView, titleView);
    }
    // getResourceName gives the full package:type/name form of the id. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
