/*
 * Binds the challenge_player_question_results_fragment layout, whose ConstraintLayout root holds
 * nine required children. They are bonus score, progress, question score, result and score texts,
 * a close image, userImageView and userOverlay images, and a plain View named curtainView. Both
 * inflate overloads pass the inflated root to bind, which checks the children in alphabetical ID
 * order. It either builds the binding with all nine or throws an exception naming the first one
 * missing. The fields are final and set once, so a binding always points at the views of one
 * inflation.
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

public final class ChallengePlayerQuestionResultsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bonusScoreView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as a plain View, so bind accepts any widget class under this ID.
   */
  @NonNull
  public final View curtainView;

  @NonNull
  public final TextView progressView;

  @NonNull
  public final TextView questionScoreView;

  @NonNull
  public final TextView resultView;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final ImageView userImageView;

  @NonNull
  public final ImageView userOverlay;

  /**
   * Called only from bind, with every argument already null-checked.
   */
  private ChallengePlayerQuestionResultsFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bonusScoreView, @NonNull ImageView closeButton, @NonNull View curtainView, @NonNull TextView progressView, @NonNull TextView questionScoreView, @NonNull TextView resultView, @NonNull TextView scoreView, @NonNull ImageView userImageView, @NonNull ImageView userOverlay) {
    this.rootView = rootView;
    this.bonusScoreView = bonusScoreView;
    this.closeButton = closeButton;
    this.curtainView = curtainView;
    this.progressView = progressView;
    this.questionScoreView = questionScoreView;
    this.resultView = resultView;
    this.scoreView = scoreView;
    this.userImageView = userImageView;
    this.userOverlay = userOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerQuestionResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerQuestionResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attachment happens below
    // so the inflater returns the root.
    View root = inflater.inflate(R.layout.challenge_player_question_results_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerQuestionResultsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the first six lookups succeed and scoreView is missing, id holds R.id.scoreView
    // when the block is left.
    missingId: {
      id = R.id.bonusScoreView;
      TextView bonusScoreView = ViewBindings.findChildViewById(rootView, id);
      if (bonusScoreView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.curtainView;
      View curtainView = ViewBindings.findChildViewById(rootView, id);
      if (curtainView == null) {
        break missingId;
      }

      id = R.id.progressView;
      TextView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.questionScoreView;
      TextView questionScoreView = ViewBindings.findChildViewById(rootView, id);
      if (questionScoreView == null) {
        break missingId;
      }

      id = R.id.resultView;
      TextView resultView = ViewBindings.findChildViewById(rootView, id);
      if (resultView == null) {
        break missingId;
      }

      id = R.id.scoreView;
      TextView scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userOverlay;
      ImageView userOverlay = ViewBindings.findChildViewById(rootView, id);
      if (userOverlay == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ChallengePlayerQuestionResultsFragmentBinding((ConstraintLayout) rootView, bonusScoreView, closeButton, curtainView, progressView, questionScoreView, resultView, scoreView, userImageView, userOverlay);
    }
    // Turns the stored ID into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
