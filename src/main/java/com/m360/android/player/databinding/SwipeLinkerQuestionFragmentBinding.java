/*
 * Binds the swipe_linker_question_fragment layout, whose root is a CoordinatorLayout, to typed
 * fields for its ten required children: the answer choice view, scroll container, media button,
 * error placeholder, item list, three text views, send button and an included loader. inflate
 * builds the tree and passes it to bind. bind looks the children up in a fixed order and stops at
 * the first one missing, throwing with its resource name. The loader is not kept as a plain view
 * but wrapped in its own LoaderBinding, so callers reach it through that nested binding.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;
import com.m360.android.player.courseelements.ui.linker.question.swipe.SwipeLinkerAnswerView;

public final class SwipeLinkerQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SwipeLinkerAnswerView choiceView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final Button descriptionMediaButton;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  @NonNull
  public final RecyclerView itemsView;

  @NonNull
  public final TextView linkedView;

  /**
   * Nested binding for the included loader layout, built in bind from the view found under
   * R.id.loader.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final NoMultiClickButton sendButton;

  @NonNull
  public final TextView uxGuidelinesView;

  private SwipeLinkerQuestionFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SwipeLinkerAnswerView choiceView, @NonNull NestedScrollView contentView,
      @NonNull Button descriptionMediaButton, @NonNull PlaceholderView errorPlaceholder,
      @NonNull RecyclerView itemsView, @NonNull TextView linkedView, @NonNull LoaderBinding loader,
      @NonNull TextView questionView, @NonNull NoMultiClickButton sendButton,
      @NonNull TextView uxGuidelinesView) {
    this.rootView = rootView;
    this.choiceView = choiceView;
    this.contentView = contentView;
    this.descriptionMediaButton = descriptionMediaButton;
    this.errorPlaceholder = errorPlaceholder;
    this.itemsView = itemsView;
    this.linkedView = linkedView;
    this.loader = loader;
    this.questionView = questionView;
    this.sendButton = sendButton;
    this.uxGuidelinesView = uxGuidelinesView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeLinkerQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeLinkerQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here. When attachToParent is true, the root is added with
    // addView afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.swipe_linker_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeLinkerQuestionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the single throw below instead of
    // repeating it.
    missingId: {
      id = R.id.choiceView;
      SwipeLinkerAnswerView choiceView = rootView.findViewById(id);
      if (choiceView == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.descriptionMediaButton;
      Button descriptionMediaButton = rootView.findViewById(id);
      if (descriptionMediaButton == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      PlaceholderView errorPlaceholder = rootView.findViewById(id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = rootView.findViewById(id);
      if (itemsView == null) {
        break missingId;
      }

      id = R.id.linkedView;
      TextView linkedView = rootView.findViewById(id);
      if (linkedView == null) {
        break missingId;
      }

      id = R.id.loader;
      // The included layout's root is found as a plain View and handed to LoaderBinding.bind
      // rather than stored directly.
      View loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.questionView;
      TextView questionView = rootView.findViewById(id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      NoMultiClickButton sendButton = rootView.findViewById(id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.uxGuidelinesView;
      TextView uxGuidelinesView = rootView.findViewById(id);
      if (uxGuidelinesView == null) {
        break missingId;
      }

      // All ten lookups have succeeded at this point. The cast fails with ClassCastException if
      // the root passed in is not a CoordinatorLayout.
      return new SwipeLinkerQuestionFragmentBinding((CoordinatorLayout) rootView, choiceView,
          contentView, descriptionMediaButton, errorPlaceholder, itemsView, linkedView,
          binding_loader, questionView, sendButton, uxGuidelinesView);
    }
    // Reached only through a break, with id left at the view that was missing. For example, if
    // itemsView is absent, the lookups after it never run and the message names itemsView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
