/*
 * Wraps the open-ended correction layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Both inflate overloads end in bind, which resolves every
 * required child in a fixed order. bind either returns a fully populated instance or throws, so a
 * caller never holds a half-bound object. The root is reached only through getRoot, and the public
 * fields are set once in the constructor.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;

public final class OpenendedCorrectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView attachmentsView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusExplanation;

  @NonNull
  public final ComposeView userAnswerRichTextView;

  /**
   * Filled from the layout id your_answer, not from an id named yourAnswer, so searching the
   * layout for the field name will not find it.
   */
  @NonNull
  public final TextView yourAnswer;

  private OpenendedCorrectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView attachmentsView, @NonNull ImageView icon,
      @NonNull TextView questionView, @NonNull ComposeView richTextView,
      @NonNull View separator, @NonNull TextView status, @NonNull TextView statusExplanation,
      @NonNull ComposeView userAnswerRichTextView, @NonNull TextView yourAnswer) {
    this.rootView = rootView;
    this.attachmentsView = attachmentsView;
    this.icon = icon;
    this.questionView = questionView;
    this.richTextView = richTextView;
    this.separator = separator;
    this.status = status;
    this.statusExplanation = statusExplanation;
    this.userAnswerRichTextView = userAnswerRichTextView;
    this.yourAnswer = yourAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenendedCorrectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the caller
    // must supply params when it adds the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenendedCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params come from it. Attaching stays false here and
    // addView follows separately, so bind always receives the detached root. When attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.openended_correction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenendedCorrectionViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // All nine lookups share this labeled block. The first null breaks out with id still holding
    // that lookup's id. Example: attachmentsView and icon are found and questionView is null, so
    // the message names questionView and later views are never searched.
    missingId: {
      id = R.id.attachmentsView;
      RecyclerView attachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusExplanation;
      TextView statusExplanation = ViewBindings.findChildViewById(rootView, id);
      if (statusExplanation == null) {
        break missingId;
      }

      id = R.id.userAnswerRichTextView;
      ComposeView userAnswerRichTextView = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerRichTextView == null) {
        break missingId;
      }

      id = R.id.your_answer;
      TextView yourAnswer = ViewBindings.findChildViewById(rootView, id);
      if (yourAnswer == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root of the wrong type would be.
      return new OpenendedCorrectionViewBinding((ConstraintLayout) rootView, attachmentsView, icon,
          questionView, richTextView, separator, status, statusExplanation, userAnswerRichTextView,
          yourAnswer);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, so the
    // message points to the exact id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
