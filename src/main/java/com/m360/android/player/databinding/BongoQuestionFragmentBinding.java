/*
 * Binds the bongo_question_fragment layout. inflate() produces the view tree and passes it to
 * bind(), which finds the description media button, loader, placeholder, question text and view
 * flipper under a ConstraintLayout root. The loader child is wrapped in its own LoaderBinding, so
 * its inner views are reached through that nested binding. An absent view stops binding with a
 * NullPointerException naming the missing id.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class BongoQuestionFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button descriptionMediaButton;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final TextView question;

  @NonNull
  public final ViewFlipper viewFlipper;

  private BongoQuestionFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button descriptionMediaButton, @NonNull LoaderBinding loader,
      @NonNull PlaceholderView placeholder, @NonNull TextView question,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.descriptionMediaButton = descriptionMediaButton;
    this.loader = loader;
    this.placeholder = placeholder;
    this.question = question;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BongoQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BongoQuestionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent still supplies layout params during inflation even though attachment happens
    // separately below; addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bongo_question_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BongoQuestionFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first missing view, so a layout lacking both
    // placeholder and question reports only placeholder.
    missingId: {
      id = R.id.descriptionMediaButton;
      Button descriptionMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMediaButton == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader view is wrapped in its nested binding before the remaining lookups, so that
      // binding is built even if a later id turns out to be missing.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.placeholder;
      PlaceholderView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // The root is not cast until this point, so a root that is not a ConstraintLayout fails only
      // after all five views were found.
      return new BongoQuestionFragmentBinding((ConstraintLayout) rootView, descriptionMediaButton,
          binding_loader, placeholder, question, viewFlipper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
