/*
 * Wraps the order question fragment layout, rooted in a CoordinatorLayout, in typed fields for its
 * list, scroll container, placeholder, loader, texts and send button. bind walks eight ids in a
 * fixed order and wraps the loader view in its own LoaderBinding. It either returns a full
 * instance or throws naming the first missing id. Both inflate overloads end in bind, so a view
 * inflated elsewhere can be bound the same way.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class OrderQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView choicesView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  /**
   * Nested binding built from the loader view, so callers go through that binding instead of a raw
   * View.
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

  private OrderQuestionFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView choicesView, @NonNull NestedScrollView contentView,
      @NonNull PlaceholderView errorPlaceholder, @NonNull LoaderBinding loader,
      @NonNull TextView questionView, @NonNull ComposeView richTextView,
      @NonNull NoMultiClickButton sendButton, @NonNull TextView uxGuidelinesView) {
    this.rootView = rootView;
    this.choicesView = choicesView;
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
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: the caller attaches the root and provides its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of inflate so bind always gets the root view itself. addView then
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderQuestionFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null with id naming it. Example: choicesView and contentView are
    // found and errorPlaceholder is null, so the exception names errorPlaceholder and the loader
    // is never bound.
    missingId: {
      id = R.id.choicesView;
      RecyclerView choicesView = ViewBindings.findChildViewById(rootView, id);
      if (choicesView == null) {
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
      // Reached only once the loader view is non-null. Whatever LoaderBinding.bind throws escapes
      // bind before questionView is searched.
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
      // The custom button type is taken from the variable, so a view with this id of another class
      // fails here with ClassCastException.
      NoMultiClickButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.uxGuidelinesView;
      TextView uxGuidelinesView = ViewBindings.findChildViewById(rootView, id);
      if (uxGuidelinesView == null) {
        break missingId;
      }

      // The root cast happens last, so a missing child is reported before a root of the wrong type
      // would be.
      return new OrderQuestionFragmentBinding((CoordinatorLayout) rootView, choicesView,
          contentView, errorPlaceholder, binding_loader, questionView, richTextView, sendButton,
          uxGuidelinesView);
    }
    // Only reached by a break; getResourceName renders the failed id as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
