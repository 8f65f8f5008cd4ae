/*
 * Binds the home screen layout: a FrameLayout root with an achievements update view, a content
 * frame and bottom navigation. inflate builds the tree and defers to bind, which resolves the
 * three children in a fixed order. It either returns a binding holding all of them or throws
 * naming the first one missing.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.m360.android.R;
import com.m360.android.achievements.ui.update.AchievementsUpdateView;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AchievementsUpdateView achievementsUpdateView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final BottomNavigationView navigation;

  private ActivityHomeBinding(@NonNull FrameLayout rootView,
      @NonNull AchievementsUpdateView achievementsUpdateView, @NonNull FrameLayout content,
      @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.achievementsUpdateView = achievementsUpdateView;
    this.content = content;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // holding the missing view's id for the error after the block.
    missingId: {
      id = R.id.achievementsUpdateView;
      AchievementsUpdateView achievementsUpdateView = (AchievementsUpdateView) rootView.findViewById(id);
      if (achievementsUpdateView == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = (FrameLayout) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.navigation;
      // If both content and navigation were missing, the block would stop at content and the
      // message would name only content. Navigation is reached only after the first two were
      // found.
      BottomNavigationView navigation = (BottomNavigationView) rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }

      return new ActivityHomeBinding((FrameLayout) rootView, achievementsUpdateView, content,
          navigation);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
