/*
 * Typed references to the three views of the player reaction layout: two image views and the
 * reaction's text. Inflating and binding both finish in bind, which resolves the views in
 * declaration order and throws with the first missing id's name.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.design.R;

/**
 * Binds the views of R.layout.player_reaction_view: one reaction, as a custom emoji image or a
 * reaction icon, with its name.
 */
public final class PlayerReactionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customEmojiView;

  @NonNull
  public final ImageView emojiReactionView;

  @NonNull
  public final TextView reactionTextView;

  private PlayerReactionViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView customEmojiView, @NonNull ImageView emojiReactionView, @NonNull TextView reactionTextView) {
    this.rootView = rootView;
    this.customEmojiView = customEmojiView;
    this.emojiReactionView = emojiReactionView;
    this.reactionTextView = reactionTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerReactionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout is inflated detached and the caller must add getRoot to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerReactionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lends layout params here; attaching happens on the next line,
    // so bind always receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.player_reaction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerReactionViewBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks to the throw below, with id still set to the view that failed.
    missingId: {
      id = R.id.customEmojiView;
      ImageView customEmojiView = ViewBindings.findChildViewById(rootView, id);
      if (customEmojiView == null) {
        break missingId;
      }

      id = R.id.emojiReactionView;
      ImageView emojiReactionView = ViewBindings.findChildViewById(rootView, id);
      if (emojiReactionView == null) {
        break missingId;
      }

      id = R.id.reactionTextView;
      TextView reactionTextView = ViewBindings.findChildViewById(rootView, id);
      if (reactionTextView == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, matching the type getRoot returns.
      return new PlayerReactionViewBinding((ConstraintLayout) rootView, customEmojiView, emojiReactionView, reactionTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
