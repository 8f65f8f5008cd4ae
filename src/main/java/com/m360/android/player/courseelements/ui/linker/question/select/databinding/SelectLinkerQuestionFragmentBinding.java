/*
 * View binding for the older select linker layout: inflate loads the layout and bind looks up
 * every required view by id, building the binding only when all are found. A missing view ends
 * bind with a NullPointerException naming its id. The loader is an included layout, so it is bound
 * through its own LoaderBinding. Callers read the public fields after inflate or bind; the binding
 * keeps only references and never changes them.
 */
package com.m360.android.player.courseelements.ui.linker.question.select.databinding;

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
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;
import com.m360.android.player.databinding.LoaderBinding;

/**
 * Binding for select_linker_question_fragment_older, the older select linker screen's layout with
 * its description-and-media button.
 */
public final class SelectLinkerQuestionFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot; the cast in bind requires the layout's root to be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final Button descriptionMediaButton;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  @NonNull
  public final RecyclerView itemsView;

  /**
   * The included loader's own binding, not a plain view.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final NoMultiClickButton sendButton;

  /**
   * Only bind calls this, after every view has been found.
   */
  private SelectLinkerQuestionFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestedScrollView contentView, @NonNull Button descriptionMediaButton,
      @NonNull PlaceholderView errorPlaceholder, @NonNull RecyclerView itemsView,
      @NonNull LoaderBinding loader, @NonNull TextView questionView,
      @NonNull NoMultiClickButton sendButton) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.descriptionMediaButton = descriptionMediaButton;
    this.errorPlaceholder = errorPlaceholder;
    this.itemsView = itemsView;
    this.loader = loader;
    this.questionView = questionView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectLinkerQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectLinkerQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses the parent for the root's layout params; the root is
    // added by hand below only when asked, and a null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.select_linker_question_fragment_older, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectLinkerQuestionFragmentBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labelled block on null, skipping the constructor and reaching
    // the throw below.
    missingId: {
      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.descriptionMediaButton;
      Button descriptionMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMediaButton == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      PlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.itemsView;
      RecyclerView itemsView = ViewBindings.findChildViewById(rootView, id);
      if (itemsView == null) {
        break missingId;
      }

      // Found as a plain View because it is an include; its own views are then bound by
      // LoaderBinding.bind.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      NoMultiClickButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new SelectLinkerQuestionFragmentBinding((CoordinatorLayout) rootView, contentView,
          descriptionMediaButton, errorPlaceholder, itemsView, binding_loader, questionView,
          sendButton);
    }
    // Turns the last id tried into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
