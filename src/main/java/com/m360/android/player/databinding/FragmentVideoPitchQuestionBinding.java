/*
 * Connects the fragment_video_pitch_question layout to typed fields. inflate builds the tree from
 * that layout and passes its root to bind. bind resolves each required child by id and either
 * returns a binding holding all of them or throws an error naming the first id it cannot find. The
 * root must be a ConstraintLayout. Several views come in pairs, a plain one and an Unavailable
 * one, each with its own id; callers must address the right member of each pair. The loader child
 * is wrapped in a LoaderBinding.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.m360.android.design.AttachmentView;
import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class FragmentVideoPitchQuestionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attachmentErrorView;

  /**
   * Declared with the design module's AttachmentView type, so a layout with another class under
   * this id fails in bind with a ClassCastException.
   */
  @NonNull
  public final AttachmentView attachmentView;

  @NonNull
  public final ComposeView banner;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  /**
   * A nested binding created by LoaderBinding.bind from the child under R.id.loader, not the view
   * itself.
   */
  @NonNull
  public final LoaderBinding loader;

  /**
   * paperClipImageButton and videoCameraImageButton are two separate FloatingActionButtons with
   * distinct ids, bound independently.
   */
  @NonNull
  public final FloatingActionButton paperClipImageButton;

  @NonNull
  public final NestedScrollView questionContent;

  /**
   * A second NestedScrollView beside questionContent; both are required, so the layout must
   * contain both even if only one is shown at a time.
   */
  @NonNull
  public final NestedScrollView questionUnavailable;

  @NonNull
  public final TextView questionUnavailableText;

  @NonNull
  public final TextView questionView;

  /**
   * One member of a pair. questionView, richTextView and uxGuidelinesView each have an Unavailable
   * twin, and setting one does not affect the other.
   */
  @NonNull
  public final TextView questionViewUnavailable;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final ComposeView richTextViewUnavailable;

  @NonNull
  public final NoMultiClickButton sendButton;

  @NonNull
  public final TextView uxGuidelinesView;

  @NonNull
  public final TextView uxGuidelinesViewUnavailable;

  @NonNull
  public final FloatingActionButton videoCameraImageButton;

  /**
   * A ViewFlipper shows one child at a time, so visibility among its children is chosen by the
   * displayed child rather than by each view's own visibility.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private FragmentVideoPitchQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attachmentErrorView, @NonNull AttachmentView attachmentView,
      @NonNull ComposeView banner, @NonNull PlaceholderView errorPlaceholder,
      @NonNull LoaderBinding loader, @NonNull FloatingActionButton paperClipImageButton,
      @NonNull NestedScrollView questionContent, @NonNull NestedScrollView questionUnavailable,
      @NonNull TextView questionUnavailableText, @NonNull TextView questionView,
      @NonNull TextView questionViewUnavailable, @NonNull ComposeView richTextView,
      @NonNull ComposeView richTextViewUnavailable, @NonNull NoMultiClickButton sendButton,
      @NonNull TextView uxGuidelinesView, @NonNull TextView uxGuidelinesViewUnavailable,
      @NonNull FloatingActionButton videoCameraImageButton, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.attachmentErrorView = attachmentErrorView;
    this.attachmentView = attachmentView;
    this.banner = banner;
    this.errorPlaceholder = errorPlaceholder;
    this.loader = loader;
    this.paperClipImageButton = paperClipImageButton;
    this.questionContent = questionContent;
    this.questionUnavailable = questionUnavailable;
    this.questionUnavailableText = questionUnavailableText;
    this.questionView = questionView;
    this.questionViewUnavailable = questionViewUnavailable;
    this.richTextView = richTextView;
    this.richTextViewUnavailable = richTextViewUnavailable;
    this.sendButton = sendButton;
    this.uxGuidelinesView = uxGuidelinesView;
    this.uxGuidelinesViewUnavailable = uxGuidelinesViewUnavailable;
    this.videoCameraImageButton = videoCameraImageButton;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoPitchQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoPitchQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind always gets the layout root. Passing parent still lets
    // LayoutInflater create layout parameters for it.
    View root = inflater.inflate(R.layout.fragment_video_pitch_question, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoPitchQuestionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // Each lookup first writes its id, so a break leaves id pointing at the missing view. The
    // return inside the block runs only when all eighteen lookups succeed.
    missingId: {
      id = R.id.attachmentErrorView;
      TextView attachmentErrorView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentErrorView == null) {
        break missingId;
      }

      id = R.id.attachmentView;
      AttachmentView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.banner;
      ComposeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      PlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      // Checked for existence as a plain View, then kept only as the nested binding
      // LoaderBinding.bind builds from it.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.paperClipImageButton;
      FloatingActionButton paperClipImageButton = ViewBindings.findChildViewById(rootView, id);
      if (paperClipImageButton == null) {
        break missingId;
      }

      id = R.id.questionContent;
      NestedScrollView questionContent = ViewBindings.findChildViewById(rootView, id);
      if (questionContent == null) {
        break missingId;
      }

      id = R.id.questionUnavailable;
      NestedScrollView questionUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (questionUnavailable == null) {
        break missingId;
      }

      id = R.id.questionUnavailableText;
      TextView questionUnavailableText = ViewBindings.findChildViewById(rootView, id);
      if (questionUnavailableText == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.questionViewUnavailable;
      TextView questionViewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (questionViewUnavailable == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.richTextViewUnavailable;
      ComposeView richTextViewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (richTextViewUnavailable == null) {
        break missingId;
      }

      id = R.id.sendButton;
      NoMultiClickButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.uxGuidelinesView;
      TextView uxGuidelinesView = ViewBindings.findChildViewById(rootView, id);
      if (uxGuidelinesView == null) {
        break missingId;
      }

      id = R.id.uxGuidelinesViewUnavailable;
      TextView uxGuidelinesViewUnavailable = ViewBindings.findChildViewById(rootView, id);
      if (uxGuidelinesViewUnavailable == null) {
        break missingId;
      }

      id = R.id.videoCameraImageButton;
      FloatingActionButton videoCameraImageButton = ViewBindings.findChildViewById(rootView, id);
      if (videoCameraImageButton == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root class fails here with a
      // ClassCastException, after all children were found.
      return new FragmentVideoPitchQuestionBinding((ConstraintLayout) rootView, attachmentErrorView,
          attachmentView, banner, errorPlaceholder, binding_loader, paperClipImageButton,
          questionContent, questionUnavailable, questionUnavailableText, questionView,
          questionViewUnavailable, richTextView, richTextViewUnavailable, sendButton,
          uxGuidelinesView, uxGuidelinesViewUnavailable, videoCameraImageButton, viewFlipper);
    }
    // Lookups stop at the first gap. For example, if every other view exists but viewFlipper does
    // not, the block runs to the last lookup, and the message ends with id/viewFlipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
