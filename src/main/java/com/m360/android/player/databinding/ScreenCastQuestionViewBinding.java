/*
 * Binds the screen_cast_question_view layout, whose root is itself a ViewFlipper, to typed fields
 * for an AttachmentView, a nested loader binding and a PlaceholderView. Both inflate overloads
 * feed bind, which resolves the three children by ID in order and throws NullPointerException
 * naming the first absent one.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.AttachmentView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class ScreenCastQuestionViewBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final AttachmentView attachmentView;

  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final PlaceholderView screencastPlaceholder;

  /**
   * Same object as the root returned by getRoot, exposed again under the flipper's name.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private ScreenCastQuestionViewBinding(@NonNull ViewFlipper rootView,
      @NonNull AttachmentView attachmentView, @NonNull LoaderBinding loader,
      @NonNull PlaceholderView screencastPlaceholder, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.attachmentView = attachmentView;
    this.loader = loader;
    this.screencastPlaceholder = screencastPlaceholder;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenCastQuestionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenCastQuestionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given; adding to it happens only on request and
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.screen_cast_question_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenCastQuestionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.attachmentView;
      AttachmentView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is found as a plain View and then turned into its own binding over that
      // subtree.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.screencastPlaceholder;
      PlaceholderView screencastPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (screencastPlaceholder == null) {
        break missingId;
      }

      // The flipper is not looked up because it is the root view itself; a root of any other type
      // fails this cast with ClassCastException.
      ViewFlipper viewFlipper = (ViewFlipper) rootView;

      return new ScreenCastQuestionViewBinding((ViewFlipper) rootView, attachmentView,
          binding_loader, screencastPlaceholder, viewFlipper);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null;
    // getResourceName turns it into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
