/*
 * Gives the course player screen typed access to the views of the activity_course_player layout.
 * Both inflate overloads create the tree and pass its root to bind, and bind also accepts a root
 * inflated elsewhere. bind looks up each required child in a fixed order and either builds the
 * binding or throws NullPointerException naming the first id it could not find. Every field is
 * final and set once, so a binding reflects the tree it was built from and is not refreshed if
 * views are later swapped.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.m360.android.achievements.ui.update.AchievementsUpdateView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class ActivityCoursePlayerBinding implements ViewBinding {
  /**
   * Root of the bound tree and the value of getRoot(). It is the same object as constraintLayout
   * because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AchievementsUpdateView achievementsUpdateView;

  @NonNull
  public final ImageView closeView;

  /**
   * Not found by id: bind assigns the root view itself, so this field and getRoot() always refer
   * to one view.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final View curtainView;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final View headerDivider;

  /**
   * Nested binding for the included loader layout, made by LoaderBinding.bind from the child with
   * id loader. Its inner views are reached through it.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ProgressBar playerProgressBar;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final ProgressBar summaryProgress;

  @NonNull
  public final ImageView summaryView;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityCoursePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AchievementsUpdateView achievementsUpdateView, @NonNull ImageView closeView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout contentView,
      @NonNull View curtainView, @NonNull PlaceholderView errorPlaceholder,
      @NonNull LinearLayout headerContainer, @NonNull View headerDivider,
      @NonNull LoaderBinding loader, @NonNull Button nextButton,
      @NonNull ProgressBar playerProgressBar, @NonNull Button previousButton,
      @NonNull ProgressBar summaryProgress, @NonNull ImageView summaryView,
      @NonNull ViewFlipper viewFlipper, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.achievementsUpdateView = achievementsUpdateView;
    this.closeView = closeView;
    this.constraintLayout = constraintLayout;
    this.contentView = contentView;
    this.curtainView = curtainView;
    this.errorPlaceholder = errorPlaceholder;
    this.headerContainer = headerContainer;
    this.headerDivider = headerDivider;
    this.loader = loader;
    this.nextButton = nextButton;
    this.playerProgressBar = playerProgressBar;
    this.previousButton = previousButton;
    this.summaryProgress = summaryProgress;
    this.summaryView = summaryView;
    this.viewFlipper = viewFlipper;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root's layout_ attributes have nothing to be resolved against, so
   * prefer the three-argument form when the container is known.
   */
  @NonNull
  public static ActivityCoursePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCoursePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, because attaching through
    // LayoutInflater would return parent instead of the new root, and bind must receive the new
    // root.
    View root = inflater.inflate(R.layout.activity_course_player, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCoursePlayerBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below, and only
    // reaching its end constructs the binding. The first missing id wins: if closeView and
    // viewPager are both absent, the message names closeView.
    missingId: {
      id = R.id.achievementsUpdateView;
      AchievementsUpdateView achievementsUpdateView = ViewBindings.findChildViewById(rootView, id);
      if (achievementsUpdateView == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // The root is cast, not searched for. A root that is not a ConstraintLayout throws
      // ClassCastException here, after only the first two ids have been checked.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.contentView;
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.curtainView;
      View curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      PlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerDivider;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is found as a plain View because it is the root of an included layout, and it
      // is wrapped before the later lookups. Any exception from LoaderBinding.bind therefore
      // surfaces before a missing nextButton or viewPager would be reported.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.playerProgressBar;
      ProgressBar playerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playerProgressBar == null) {
        break missingId;
      }

      id = R.id.previousButton;
      Button previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.summaryProgress;
      ProgressBar summaryProgress = ViewBindings.findChildViewById(rootView, id);
      if (summaryProgress == null) {
        break missingId;
      }

      id = R.id.summaryView;
      ImageView summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityCoursePlayerBinding((ConstraintLayout) rootView, achievementsUpdateView,
          closeView, constraintLayout, contentView, curtainView, errorPlaceholder, headerContainer,
          headerDivider, binding_loader, nextButton, playerProgressBar, previousButton,
          summaryProgress, summaryView, viewFlipper, viewPager);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, for example one
    // ending in id/closeView when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
