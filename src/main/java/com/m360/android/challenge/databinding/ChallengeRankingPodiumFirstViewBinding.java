/*
 * Wraps the challenge_ranking_podium_first_view layout in typed references to its ConstraintLayout
 * root and the same five children as the other ranking bindings. Both inflate overloads build the
 * tree and end in bind, which resolves every child by id before constructing the binding. A
 * missing child stops the lookup and raises NullPointerException with that view's resource name,
 * so no half-filled binding is ever returned.
 */
package com.m360.android.challenge.databinding;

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
import com.m360.android.challenge.R;

public final class ChallengeRankingPodiumFirstViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rankNumberView;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final ImageView trendView;

  @NonNull
  public final ImageView userImageView;

  @NonNull
  public final TextView userNameView;

  private ChallengeRankingPodiumFirstViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rankNumberView, @NonNull TextView scoreView, @NonNull ImageView trendView, @NonNull ImageView userImageView, @NonNull TextView userNameView) {
    this.rootView = rootView;
    this.rankNumberView = rankNumberView;
    this.scoreView = scoreView;
    this.trendView = trendView;
    this.userImageView = userImageView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeRankingPodiumFirstViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout_ attributes produce no LayoutParams, so whoever adds this
    // root later must give it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeRankingPodiumFirstViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done by the addView below, which needs parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.challenge_ranking_podium_first_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeRankingPodiumFirstViewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so breaking out of this block leaves it on the first
    // child that was not found, in the order rankNumberView, scoreView, trendView, userImageView,
    // userNameView.
    missingId: {
      id = R.id.rankNumberView;
      TextView rankNumberView = ViewBindings.findChildViewById(rootView, id);
      if (rankNumberView == null) {
        break missingId;
      }

      id = R.id.scoreView;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.trendView;
      ImageView trendView = ViewBindings.findChildViewById(rootView, id);
      if (trendView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameView;
      TextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // The root passed to bind must be a ConstraintLayout, or this cast throws ClassCastException
      // after all lookups succeeded.
      return new ChallengeRankingPodiumFirstViewBinding((ConstraintLayout) rootView, rankNumberView, scoreView, trendView, userImageView, userNameView);
    }
    // The message uses the id's resource name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
