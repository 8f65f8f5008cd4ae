/*
 * Wraps the order question view layout in typed fields: a FrameLayout root with a choices list, a
 * content container, an error placeholder, a loader and a send button. bind checks five ids in
 * order and wraps the loader view in a LoaderBinding. It throws naming the first missing id.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class OrderQuestionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView choicesView;

  /**
   * The id contentView is a LinearLayout in this layout, while the same id name carries other view
   * types in other layouts. This field's type holds for this layout alone.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final NoMultiClickButton sendButton;

  private OrderQuestionViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView choicesView, @NonNull LinearLayout contentView,
      @NonNull PlaceholderView errorPlaceholderView, @NonNull LoaderBinding loader,
      @NonNull NoMultiClickButton sendButton) {
    this.rootView = rootView;
    this.choicesView = choicesView;
    this.contentView = contentView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.loader = loader;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the caller attaches the root and supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. addView attaches afterwards and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.order_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderQuestionViewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The first null ends the block with id naming that view. Example: choicesView, contentView
    // and errorPlaceholderView are found and loader is null, so the message names loader and
    // sendButton is never searched.
    missingId: {
      id = R.id.choicesView;
      RecyclerView choicesView = ViewBindings.findChildViewById(rootView, id);
      if (choicesView == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderView;
      PlaceholderView errorPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Runs only on a non-null loader view. Anything it throws leaves bind before sendButton is
      // looked up.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.sendButton;
      NoMultiClickButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new OrderQuestionViewBinding((FrameLayout) rootView, choicesView, contentView,
          errorPlaceholderView, binding_loader, sendButton);
    }
    // Reached only by a break; getResourceName turns id into package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
