/*
 * Binds the view_user layout, a ConstraintLayout holding an avatar image and four text views for
 * name, job, learner achievements and leader achievements. inflate builds the tree and bind
 * resolves the children in a fixed order. The constraintLayout field is the root itself, so it and
 * getRoot return the same object. If any of the five children is absent, bind throws with that
 * child's ID and no binding is created.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatar;

  /**
   * Holds the root view again, not a separate child; see the cast in bind.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView job;

  @NonNull
  public final TextView leaderAchievements;

  @NonNull
  public final TextView learnerAchievements;

  @NonNull
  public final TextView name;

  /**
   * Private, so instances come only from bind once all five lookups have passed.
   */
  private ViewUserBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeableImageView avatar,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView job,
      @NonNull TextView leaderAchievements, @NonNull TextView learnerAchievements,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.constraintLayout = constraintLayout;
    this.job = job;
    this.leaderAchievements = leaderAchievements;
    this.learnerAchievements = learnerAchievements;
    this.name = name;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up avatar, job, leaderAchievements, learnerAchievements and name, in that order, below
   * rootView. The first null one ends the search.
   */
  @NonNull
  public static ViewUserBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    missingId: {
      id = R.id.avatar;
      ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // No lookup happens here, because constraintLayout is rootView itself, so this step cannot
      // break out and id still holds the avatar ID. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, before any text view is searched for.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.job;
      TextView job = ViewBindings.findChildViewById(rootView, id);
      if (job == null) {
        break missingId;
      }

      id = R.id.leaderAchievements;
      TextView leaderAchievements = ViewBindings.findChildViewById(rootView, id);
      if (leaderAchievements == null) {
        break missingId;
      }

      id = R.id.learnerAchievements;
      TextView learnerAchievements = ViewBindings.findChildViewById(rootView, id);
      if (learnerAchievements == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Reached only when all five children were found.
      return new ViewUserBinding((ConstraintLayout) rootView, avatar, constraintLayout, job,
          leaderAchievements, learnerAchievements, name);
    }
    // Names the failing ID, in package:type/entry form; for example, a missing job view reports
    // R.id.job because id was set just before that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
