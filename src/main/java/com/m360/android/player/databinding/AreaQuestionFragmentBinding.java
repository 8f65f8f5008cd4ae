/*
 * Binds the area_question_fragment layout to typed fields: a FrameLayout root holding a scroll
 * container, an error placeholder, the included loader, and the question and send controls.
 * inflate creates the tree and hands its root to bind, and bind also accepts a root inflated
 * elsewhere. bind checks each required id in a fixed order and throws NullPointerException with
 * the resource name of the first absent one, so it never returns a binding with a missing view.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.AreaImageView;
import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class AreaQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AreaImageView areaImageView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  /**
   * Nested binding for the included loader layout, built by LoaderBinding.bind from the child with
   * id loader.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final NoMultiClickButton sendButton;

  @NonNull
  public final TextView uxGuidelinesView;

  private AreaQuestionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull AreaImageView areaImageView, @NonNull NestedScrollView contentView,
      @NonNull PlaceholderView errorPlaceholder, @NonNull LoaderBinding loader,
      @NonNull TextView questionView, @NonNull ComposeView richTextView,
      @NonNull NoMultiClickButton sendButton, @NonNull TextView uxGuidelinesView) {
    this.rootView = rootView;
    this.areaImageView = areaImageView;
    this.contentView = contentView;
    this.errorPlaceholder = errorPlaceholder;
    this.loader = loader;
    this.questionView = questionView;
    this.richTextView = richTextView;
    this.sendButton = sendButton;
    this.uxGuidelinesView = uxGuidelinesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreaQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that bind receives the new root, not parent. Attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.area_question_fragment, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreaQuestionFragmentBinding bind(@NonNull View rootView) {
    // Tracks the latest lookup so the error path can name the view that was missing.
    int id;
    // A failed lookup breaks out of this block. For example, with contentView absent, id is
    // R.id.contentView and areaImageView has already been found.
    missingId: {
      id = R.id.areaImageView;
      AreaImageView areaImageView = ViewBindings.findChildViewById(rootView, id);
      if (areaImageView == null) {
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

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Wraps the loader child before the remaining lookups, so an exception from
      // LoaderBinding.bind comes before a missing questionView is reported.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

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

      // The FrameLayout cast runs only after all lookups succeed, so a root of another type throws
      // ClassCastException only when every id is present.
      return new AreaQuestionFragmentBinding((FrameLayout) rootView, areaImageView, contentView,
          errorPlaceholder, binding_loader, questionView, richTextView, sendButton,
          uxGuidelinesView);
    }
    // Resource name of the id that failed, used as the suffix of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
