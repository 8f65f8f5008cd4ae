/*
 * Binds the choice_question_view layout to typed fields: a FrameLayout root with a RecyclerView of
 * choices, a LinearLayout content area, an error placeholder, the included loader and a submit
 * button. The inflate overloads create the tree and hand its root to bind. bind checks each
 * required id in a fixed order and either constructs the binding or throws NullPointerException
 * with the resource name of the first missing id.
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

public final class ChoiceQuestionViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView choicesRecyclerView;

  /**
   * Assigned from a generic lookup, so a view with this id that is not a LinearLayout throws
   * ClassCastException in bind.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  /**
   * Nested binding for the included loader, built from the child with id loader.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final NoMultiClickButton submitButton;

  private ChoiceQuestionViewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView choicesRecyclerView, @NonNull LinearLayout contentView,
      @NonNull PlaceholderView errorPlaceholderView, @NonNull LoaderBinding loader,
      @NonNull NoMultiClickButton submitButton) {
    this.rootView = rootView;
    this.choicesRecyclerView = choicesRecyclerView;
    this.contentView = contentView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.loader = loader;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have nothing to be resolved against.
   */
  @NonNull
  public static ChoiceQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoiceQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the new root rather than parent.
    View root = inflater.inflate(R.layout.choice_question_view, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoiceQuestionViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if choicesRecyclerView is present but
    // contentView is not, id is R.id.contentView when the block is left, and no later view is
    // searched.
    missingId: {
      id = R.id.choicesRecyclerView;
      RecyclerView choicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (choicesRecyclerView == null) {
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
      // Built before submitButton is checked, so an exception from LoaderBinding.bind comes first.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.submitButton;
      NoMultiClickButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new ChoiceQuestionViewBinding((FrameLayout) rootView, choicesRecyclerView, contentView,
          errorPlaceholderView, binding_loader, submitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
