/*
 * Collects the seven child views of the screencast_question_fragment layout under a
 * ConstraintLayout root: an attachment view, a scroll container, a loader binding, a question
 * TextView, a Compose host for rich text, a placeholder and a ViewFlipper. Creation always runs
 * through bind, which resolves each ID in a fixed order. bind stops with a NullPointerException
 * naming the first ID it cannot find, and the root is cast last.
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

import com.m360.android.design.AttachmentView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class ScreencastQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AttachmentView attachmentView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView question;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final PlaceholderView screencastPlaceholder;

  /**
   * Unlike in ScreenCastQuestionViewBinding, the flipper here is a descendant found by ID, not the
   * root.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private ScreencastQuestionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AttachmentView attachmentView, @NonNull NestedScrollView contentView,
      @NonNull LoaderBinding loader, @NonNull TextView question, @NonNull ComposeView richTextView,
      @NonNull PlaceholderView screencastPlaceholder, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.attachmentView = attachmentView;
    this.contentView = contentView;
    this.loader = loader;
    this.question = question;
    this.richTextView = richTextView;
    this.screencastPlaceholder = screencastPlaceholder;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreencastQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and nothing attached, so the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreencastQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; the add happens below only when asked, and only works if
    // parent is non-null.
    View root = inflater.inflate(R.layout.screencast_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreencastQuestionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one failure path: each assigns id first, so the break leaves the failing
    // ID behind for the message.
    missingId: {
      id = R.id.attachmentView;
      AttachmentView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader subtree is bound right after it is found, before the remaining lookups, so
      // LoaderBinding.bind runs even if a later view turns out to be absent.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.screencastPlaceholder;
      PlaceholderView screencastPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (screencastPlaceholder == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here; a root of another type throws
      // ClassCastException after all lookups have passed.
      return new ScreencastQuestionFragmentBinding((ConstraintLayout) rootView, attachmentView,
          contentView, binding_loader, question, richTextView, screencastPlaceholder, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
