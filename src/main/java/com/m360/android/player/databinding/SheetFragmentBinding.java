/*
 * Exposes the fourteen named views of the sheet_fragment layout under a FrameLayout root. They
 * include a title, Compose hosts for rich text and buttons, several media views with their
 * container and a layout barrier, reactions, forum highlights, a PDF share button, an error
 * placeholder and a loader binding. Construction always goes through bind, which resolves each
 * child by ID in alphabetical field order and turns the loader's subtree into a nested binding.
 * The first absent ID stops bind with a NullPointerException naming it, so in a built instance
 * every field is non-null.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.forumhighlights.ForumHighlightsView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.design.reactions.PlayerReactionsBar;
import com.m360.android.media.ui.viewer.embed.EmbedMediaView;
import com.m360.android.player.R;
import com.m360.mobile.media.preview.MediaPreviewView;

public final class SheetFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView buttonsComposeView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final ForumHighlightsView forumHighlightsView;

  @NonNull
  public final LoaderBinding loader;

  /**
   * A ConstraintLayout helper that positions constrained views against an edge of the views it
   * references; it draws nothing itself.
   */
  @NonNull
  public final Barrier mediaBottomBarrier;

  /**
   * The container and mediaEmbedView are each resolved from the root, not from one another, so the
   * embed view only has to be somewhere below the root.
   */
  @NonNull
  public final ConstraintLayout mediaEmbedContainer;

  @NonNull
  public final EmbedMediaView mediaEmbedView;

  @NonNull
  public final ImageView mediaImageView;

  @NonNull
  public final MediaPreviewView mediaView;

  @NonNull
  public final PlayerReactionsBar reactions;

  @NonNull
  public final ComposeView richTextView;

  @NonNull
  public final Button sharePdfButton;

  @NonNull
  public final TextView titleView;

  private SheetFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView buttonsComposeView, @NonNull NestedScrollView contentView,
      @NonNull PlaceholderView errorView, @NonNull ForumHighlightsView forumHighlightsView,
      @NonNull LoaderBinding loader, @NonNull Barrier mediaBottomBarrier,
      @NonNull ConstraintLayout mediaEmbedContainer, @NonNull EmbedMediaView mediaEmbedView,
      @NonNull ImageView mediaImageView, @NonNull MediaPreviewView mediaView,
      @NonNull PlayerReactionsBar reactions, @NonNull ComposeView richTextView,
      @NonNull Button sharePdfButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.buttonsComposeView = buttonsComposeView;
    this.contentView = contentView;
    this.errorView = errorView;
    this.forumHighlightsView = forumHighlightsView;
    this.loader = loader;
    this.mediaBottomBarrier = mediaBottomBarrier;
    this.mediaEmbedContainer = mediaEmbedContainer;
    this.mediaEmbedView = mediaEmbedView;
    this.mediaImageView = mediaImageView;
    this.mediaView = mediaView;
    this.reactions = reactions;
    this.richTextView = richTextView;
    this.sharePdfButton = sharePdfButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: with no parent, the FrameLayout root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the parent only supplies layout params; attaching is
    // done by addView below and requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Fourteen lookups share this one exit, and each sets id first, so a break carries the ID that
    // came back null. For example, a missing titleView is reported only after the thirteen views
    // before it were all found.
    missingId: {
      id = R.id.buttonsComposeView;
      ComposeView buttonsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (buttonsComposeView == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.forumHighlightsView;
      ForumHighlightsView forumHighlightsView = ViewBindings.findChildViewById(rootView, id);
      if (forumHighlightsView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader subtree is bound as soon as it is found, before the barrier, media and later
      // lookups run.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.mediaBottomBarrier;
      // The barrier is required like any visible view, so a layout without this ID fails bind.
      Barrier mediaBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (mediaBottomBarrier == null) {
        break missingId;
      }

      id = R.id.mediaEmbedContainer;
      ConstraintLayout mediaEmbedContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaEmbedContainer == null) {
        break missingId;
      }

      id = R.id.mediaEmbedView;
      EmbedMediaView mediaEmbedView = ViewBindings.findChildViewById(rootView, id);
      if (mediaEmbedView == null) {
        break missingId;
      }

      id = R.id.mediaImageView;
      ImageView mediaImageView = ViewBindings.findChildViewById(rootView, id);
      if (mediaImageView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      MediaPreviewView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.reactions;
      PlayerReactionsBar reactions = ViewBindings.findChildViewById(rootView, id);
      if (reactions == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.sharePdfButton;
      Button sharePdfButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePdfButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast and the instance built only after all fourteen lookups pass; a root other
      // than a FrameLayout fails here with ClassCastException.
      return new SheetFragmentBinding((FrameLayout) rootView, buttonsComposeView, contentView,
          errorView, forumHighlightsView, binding_loader, mediaBottomBarrier, mediaEmbedContainer,
          mediaEmbedView, mediaImageView, mediaView, reactions, richTextView, sharePdfButton,
          titleView);
    }
    // Only reached by a break: getResourceName gives the package:type/entry name of id, which
    // concat appends to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
