/*
 * Holds typed references to the ranking screen's views: two close buttons, a header, a next
 * button, the list of other ranks and a podium container, plus three nested bindings for the
 * podium places. inflate creates the layout without attaching it, adds it to a parent if asked,
 * and then calls bind. bind finds each view by ID and passes the three podium views to their own
 * binding classes. The second and third places share one binding class, while first place has its
 * own.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.challenge.R;
import com.m360.android.design.LoadingButton;

public final class ChallengeRankingFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView closeButtonHorizontal;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final LoadingButton nextButton;

  @NonNull
  public final RecyclerView otherRanksView;

  @NonNull
  public final ConstraintLayout podiumContainer;

  /**
   * Nested binding for first place, built by its own bind from the view found under
   * R.id.podiumFirstView.
   */
  @NonNull
  public final ChallengeRankingPodiumFirstViewBinding podiumFirstView;

  /**
   * Second and third place reuse this binding class, each wrapping a different view found by its
   * own ID.
   */
  @NonNull
  public final ChallengeRankingPodiumOtherViewBinding podiumSecondView;

  @NonNull
  public final ChallengeRankingPodiumOtherViewBinding podiumThirdView;

  private ChallengeRankingFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView closeButtonHorizontal,
      @NonNull LinearLayout headerContainer, @NonNull LoadingButton nextButton,
      @NonNull RecyclerView otherRanksView, @NonNull ConstraintLayout podiumContainer,
      @NonNull ChallengeRankingPodiumFirstViewBinding podiumFirstView,
      @NonNull ChallengeRankingPodiumOtherViewBinding podiumSecondView,
      @NonNull ChallengeRankingPodiumOtherViewBinding podiumThirdView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.closeButtonHorizontal = closeButtonHorizontal;
    this.headerContainer = headerContainer;
    this.nextButton = nextButton;
    this.otherRanksView = otherRanksView;
    this.podiumContainer = podiumContainer;
    this.podiumFirstView = podiumFirstView;
    this.podiumSecondView = podiumSecondView;
    this.podiumThirdView = podiumThirdView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeRankingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeRankingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params. addView then attaches
    // the view only on request, so attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.challenge_ranking_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeRankingFragmentBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the view that could not be found.
    int id;
    // The six plain views are found first, then the three podium views in place order. The first
    // null leaves id on that view, so the exception names it.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonHorizontal;
      ImageView closeButtonHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonHorizontal == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.nextButton;
      LoadingButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.otherRanksView;
      RecyclerView otherRanksView = ViewBindings.findChildViewById(rootView, id);
      if (otherRanksView == null) {
        break missingId;
      }

      id = R.id.podiumContainer;
      ConstraintLayout podiumContainer = ViewBindings.findChildViewById(rootView, id);
      if (podiumContainer == null) {
        break missingId;
      }

      id = R.id.podiumFirstView;
      View podiumFirstView = ViewBindings.findChildViewById(rootView, id);
      if (podiumFirstView == null) {
        break missingId;
      }
      // The found podium view is handed to the nested binding's bind, which builds the first-place
      // binding from it. This step runs before podiumSecondView is looked up.
      ChallengeRankingPodiumFirstViewBinding binding_podiumFirstView = ChallengeRankingPodiumFirstViewBinding.bind(podiumFirstView);

      id = R.id.podiumSecondView;
      View podiumSecondView = ViewBindings.findChildViewById(rootView, id);
      if (podiumSecondView == null) {
        break missingId;
      }
      ChallengeRankingPodiumOtherViewBinding binding_podiumSecondView = ChallengeRankingPodiumOtherViewBinding.bind(podiumSecondView);

      id = R.id.podiumThirdView;
      View podiumThirdView = ViewBindings.findChildViewById(rootView, id);
      if (podiumThirdView == null) {
        break missingId;
      }
      ChallengeRankingPodiumOtherViewBinding binding_podiumThirdView = ChallengeRankingPodiumOtherViewBinding.bind(podiumThirdView);

      // The root is cast to ConstraintLayout only at this point, so a root of another type passes
      // every lookup and then throws a ClassCastException.
      return new ChallengeRankingFragmentBinding((ConstraintLayout) rootView, closeButton,
          closeButtonHorizontal, headerContainer, nextButton, otherRanksView, podiumContainer,
          binding_podiumFirstView, binding_podiumSecondView, binding_podiumThirdView);
    }
    // Resolves the ID left by the last lookup to its resource name, so the message names the
    // absent view. For example, it names podiumThirdView if only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
