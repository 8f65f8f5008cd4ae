/*
 * Collects the nine child views of the fill_the_gaps_question_fragment layout under its
 * FrameLayout root. Each inflate overload creates the tree and passes it to bind. bind resolves
 * the children in a fixed order, wraps the loader view in a LoaderBinding, and builds the holder
 * only when every lookup succeeds. The first absent id ends binding with a NullPointerException
 * carrying that id's resource name.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class FillTheGapsQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ScrollView contentView;

  /**
   * Typed only as View, so this field offers no widget-specific methods.
   */
  @NonNull
  public final View editPlaceholder;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  /**
   * Nested binding for the loader child, built by bind from the view found under that id.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView uxGuidelinesView;

  private FillTheGapsQuestionFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardView, @NonNull ScrollView contentView, @NonNull View editPlaceholder,
      @NonNull PlaceholderView errorPlaceholder, @NonNull LoaderBinding loader,
      @NonNull TextView questionView, @NonNull ComposeView richTextView, @NonNull TextView textView,
      @NonNull TextView uxGuidelinesView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentView = contentView;
    this.editPlaceholder = editPlaceholder;
    this.errorPlaceholder = errorPlaceholder;
    this.loader = loader;
    this.questionView = questionView;
    this.richTextView = richTextView;
    this.textView = textView;
    this.uxGuidelinesView = uxGuidelinesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FillTheGapsQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FillTheGapsQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own FrameLayout. The attach, when
    // requested, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fill_the_gaps_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FillTheGapsQuestionFragmentBinding bind(@NonNull View rootView) {
    int id;
    // If cardView and contentView are found but editPlaceholder is missing, the break happens at
    // the third lookup with id set to editPlaceholder's id. No later lookups run.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.contentView;
      ScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.editPlaceholder;
      View editPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (editPlaceholder == null) {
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
      // Converted only after the null check above. Nothing here catches a failure thrown inside
      // LoaderBinding.bind.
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.uxGuidelinesView;
      TextView uxGuidelinesView = ViewBindings.findChildViewById(rootView, id);
      if (uxGuidelinesView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout, otherwise ClassCastException is
      // thrown.
      return new FillTheGapsQuestionFragmentBinding((FrameLayout) rootView, cardView, contentView,
          editPlaceholder, errorPlaceholder, binding_loader, questionView, richTextView, textView,
          uxGuidelinesView);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
