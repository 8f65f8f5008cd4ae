/*
 * Binds a ConstraintLayout layout holding a FrameLayout container, a ChallengePlayerHeader and a
 * ChallengePlayerUrgeBanner. inflate creates the tree, optionally attaches it, and calls bind.
 * bind looks up the three children in order and either builds the binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.challenge.R;
import com.m360.android.challenge.ui.player.ChallengePlayerHeader;
import com.m360.android.challenge.ui.player.ChallengePlayerUrgeBanner;

public final class ChallengePlayerCourseElementFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout courseElementContainer;

  @NonNull
  public final ChallengePlayerHeader header;

  @NonNull
  public final ChallengePlayerUrgeBanner urgeBanner;

  private ChallengePlayerCourseElementFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout courseElementContainer, @NonNull ChallengePlayerHeader header,
      @NonNull ChallengePlayerUrgeBanner urgeBanner) {
    this.rootView = rootView;
    this.courseElementContainer = courseElementContainer;
    this.header = header;
    this.urgeBanner = urgeBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerCourseElementFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerCourseElementFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.challenge_player_course_element_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerCourseElementFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // Checked first, so if it and later views are missing, only R.id.courseElementContainer
      // appears in the message.
      id = R.id.courseElementContainer;
      FrameLayout courseElementContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseElementContainer == null) {
        break missingId;
      }

      id = R.id.header;
      ChallengePlayerHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.urgeBanner;
      // The generic lookup casts on assignment, so a view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      ChallengePlayerUrgeBanner urgeBanner = ViewBindings.findChildViewById(rootView, id);
      if (urgeBanner == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout is the last step and fails with ClassCastException for
      // any other root type.
      return new ChallengePlayerCourseElementFragmentBinding((ConstraintLayout) rootView,
          courseElementContainer, header, urgeBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
