/*
 * Wraps the true/false correction layout so callers reach its children through typed fields
 * instead of repeated lookups. The root is a NestedScrollView holding an answer-check image, a
 * card, three text views and a Compose host. Both inflate overloads end in bind, which finds each
 * child by ID in a fixed order and builds the instance only when all six exist. The fields are set
 * once in the private constructor and are final, so each instance stays tied to the one view tree
 * it was bound to.
 */
package com.m360.android.player.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;

public final class TrueFalseCorrectionViewBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView answerCheck;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView guidelines;

  @NonNull
  public final TextView readMore;

  /**
   * Typed as ComposeView, so its content comes through Compose rather than being set the way the
   * TextView fields are.
   */
  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final TextView text;

  private TrueFalseCorrectionViewBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView answerCheck, @NonNull CardView card, @NonNull TextView guidelines,
      @NonNull TextView readMore, @NonNull ComposeView richTextView, @NonNull TextView text) {
    this.rootView = rootView;
    this.answerCheck = answerCheck;
    this.card = card;
    this.guidelines = guidelines;
    this.readMore = readMore;
    this.richTextView = richTextView;
    this.text = text;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TrueFalseCorrectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrueFalseCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach false and then added by hand. Inflating with
    // attach true would return the parent instead, and bind would then be handed the wrong root.
    View root = inflater.inflate(R.layout.true_false_correction_view, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("NullSafetyHeuristic")
  @NonNull
  public static TrueFalseCorrectionViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup. A break out of this labeled block therefore leaves it
    // holding the ID of the first child not found, and the children after it are never searched.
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

      id = R.id.guidelines;
      TextView guidelines = ViewBindings.findChildViewById(rootView, id);
      if (guidelines == null) {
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

      // The cast requires rootView to be a NestedScrollView. Any other root type throws
      // ClassCastException here, even when all six children exist.
      return new TrueFalseCorrectionViewBinding((NestedScrollView) rootView, answerCheck, card,
          guidelines, readMore, richTextView, text);
    }
    // Example: if answerCheck and card are found but guidelines is not, id equals R.id.guidelines
    // here, and the exception message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
