/*
 * View binding for the older open-ended correction layout, with a LinearLayout root. inflate loads
 * the layout, optionally attaching it to a parent, and bind finds each required child by id in a
 * fixed order. If one is missing, bind throws a NullPointerException with that id's resource name
 * and builds no binding. Otherwise the constructor stores the root and the views in final fields,
 * which callers read directly.
 */
package com.m360.android.player.courseelements.ui.openendedquestioncorrection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.player.R;
import com.m360.android.richtext.RichTextView;

/**
 * Binds R.layout.openended_correction_view_older, the layout of the older open-ended correction
 * body (courseelements/ui/openendedquestioncorrection/view/OpenEndedCorrectionView), with the
 * descriptionMediaButton, the view-based rich text answer and the nextButton it uses.
 */
public final class OpenendedCorrectionViewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the layout root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Lists the answer's attachments.
   */
  @NonNull
  public final RecyclerView attachmentsView;

  @NonNull
  public final Button descriptionMediaButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusExplanation;

  /**
   * Shows the user's answer as rich text.
   */
  @NonNull
  public final RichTextView userAnswerRichTextView;

  /**
   * Only bind calls this, once every child is found.
   */
  private OpenendedCorrectionViewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView attachmentsView, @NonNull Button descriptionMediaButton, @NonNull ImageView icon, @NonNull Button nextButton, @NonNull TextView questionView, @NonNull TextView status, @NonNull TextView statusExplanation, @NonNull RichTextView userAnswerRichTextView) {
    this.rootView = rootView;
    this.attachmentsView = attachmentsView;
    this.descriptionMediaButton = descriptionMediaButton;
    this.icon = icon;
    this.nextButton = nextButton;
    this.questionView = questionView;
    this.status = status;
    this.statusExplanation = statusExplanation;
    this.userAnswerRichTextView = userAnswerRichTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OpenendedCorrectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OpenendedCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params without attaching it; attaching happens below
    // only on request, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.openended_correction_view_older, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OpenendedCorrectionViewBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup so the error after the block names the missing view.
    int id;
    // A null result breaks out of this labelled block, so the constructor runs only when all eight
    // views were found.
    missingId: {
      id = R.id.attachmentsView;
      RecyclerView attachmentsView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentsView == null) {
        break missingId;
      }

      id = R.id.descriptionMediaButton;
      Button descriptionMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMediaButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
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
      RichTextView userAnswerRichTextView = ViewBindings.findChildViewById(rootView, id);
      if (userAnswerRichTextView == null) {
        break missingId;
      }

      // All lookups succeeded.
      return new OpenendedCorrectionViewBinding((LinearLayout) rootView, attachmentsView, descriptionMediaButton, icon, nextButton, questionView, status, statusExplanation, userAnswerRichTextView);
    }
    // The resource name of the last id tried goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
