/*
 * Connects the fragment_true_false_question layout to typed fields. inflate builds the tree from
 * that layout and hands its root to bind. bind finds each required child by id, in a fixed order,
 * and either returns a binding holding all of them or throws an error naming the first missing id.
 * The root must be a ConstraintLayout. The MotionLayout is a separate child found by its own id,
 * not the root. The loader child is wrapped in a LoaderBinding.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class FragmentTrueFalseQuestionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView answerCheck;

  @NonNull
  public final CardView card;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  @NonNull
  public final RelativeLayout falseButton;

  @NonNull
  public final ProgressBar falseProgress;

  @NonNull
  public final TextView guidelines;

  /**
   * A nested binding built by LoaderBinding.bind from the child under R.id.loader, not a plain
   * view.
   */
  @NonNull
  public final LoaderBinding loader;

  /**
   * A child of the root found under R.id.motionLayout; it is distinct from rootView, which is a
   * ConstraintLayout.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final TextView text;

  /**
   * The true and false controls each pair a RelativeLayout with a ProgressBar, and all four have
   * separate ids and are bound separately.
   */
  @NonNull
  public final RelativeLayout trueButton;

  @NonNull
  public final ProgressBar trueProgress;

  @NonNull
  public final TextView uxGuidelines;

  private FragmentTrueFalseQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView answerCheck, @NonNull CardView card,
      @NonNull NestedScrollView contentView, @NonNull PlaceholderView errorPlaceholder,
      @NonNull RelativeLayout falseButton, @NonNull ProgressBar falseProgress,
      @NonNull TextView guidelines, @NonNull LoaderBinding loader,
      @NonNull MotionLayout motionLayout, @NonNull TextView readMore,
      @NonNull ComposeView richTextView, @NonNull TextView text, @NonNull RelativeLayout trueButton,
      @NonNull ProgressBar trueProgress, @NonNull TextView uxGuidelines) {
    this.rootView = rootView;
    this.answerCheck = answerCheck;
    this.card = card;
    this.contentView = contentView;
    this.errorPlaceholder = errorPlaceholder;
    this.falseButton = falseButton;
    this.falseProgress = falseProgress;
    this.guidelines = guidelines;
    this.loader = loader;
    this.motionLayout = motionLayout;
    this.readMore = readMore;
    this.richTextView = richTextView;
    this.text = text;
    this.trueButton = trueButton;
    this.trueProgress = trueProgress;
    this.uxGuidelines = uxGuidelines;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrueFalseQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached and has no container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrueFalseQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so that bind receives the layout's own root. parent is still
    // passed so LayoutInflater can build matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_true_false_question, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrueFalseQuestionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // id is set before every lookup so that breaking out leaves it naming the missing view.
    // Falling off the end of the block means at least one lookup failed.
    missingId: {
      id = R.id.answerCheck;
      ImageView answerCheck = ViewBindings.findChildViewById(rootView, id);
      if (answerCheck == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      PlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.falseButton;
      RelativeLayout falseButton = ViewBindings.findChildViewById(rootView, id);
      if (falseButton == null) {
        break missingId;
      }

      id = R.id.falseProgress;
      ProgressBar falseProgress = ViewBindings.findChildViewById(rootView, id);
      if (falseProgress == null) {
        break missingId;
      }

      id = R.id.guidelines;
      TextView guidelines = ViewBindings.findChildViewById(rootView, id);
      if (guidelines == null) {
        break missingId;
      }

      // Only existence is checked here; the loader is kept as the result of LoaderBinding.bind,
      // which resolves its inner views.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.readMore;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.trueButton;
      RelativeLayout trueButton = ViewBindings.findChildViewById(rootView, id);
      if (trueButton == null) {
        break missingId;
      }

      id = R.id.trueProgress;
      ProgressBar trueProgress = ViewBindings.findChildViewById(rootView, id);
      if (trueProgress == null) {
        break missingId;
      }

      id = R.id.uxGuidelines;
      TextView uxGuidelines = ViewBindings.findChildViewById(rootView, id);
      if (uxGuidelines == null) {
        break missingId;
      }

      // Reached only when all fifteen children were found. The cast then fails with a
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentTrueFalseQuestionBinding((ConstraintLayout) rootView, answerCheck, card,
          contentView, errorPlaceholder, falseButton, falseProgress, guidelines, binding_loader,
          motionLayout, readMore, richTextView, text, trueButton, trueProgress, uxGuidelines);
    }
    // For example, if every view through guidelines exists but the one under R.id.loader does not,
    // id holds R.id.loader and the message ends with id/loader. Views after it are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
