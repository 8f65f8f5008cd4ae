/*
 * Binds the player_reaction_recap_view layout, a ConstraintLayout root holding a count label, four
 * emoji images and their container. The inflate overloads create the root, attaching it by hand if
 * asked, and hand it to bind. bind requires six child IDs in order and then reuses the root as the
 * reactionsRecap field. A missing child throws a NullPointerException naming its ID.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.R;

public final class PlayerReactionRecapViewBinding implements ViewBinding {
  /**
   * A ConstraintLayout because bind casts to it; getRoot returns it typed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countView;

  /**
   * The four emoji slots are separate required IDs, held as named fields rather than a list.
   */
  @NonNull
  public final ImageView emoji1View;

  @NonNull
  public final ImageView emoji2View;

  @NonNull
  public final ImageView emoji3View;

  @NonNull
  public final ImageView emoji4View;

  @NonNull
  public final LinearLayout emojiContainer;

  /**
   * Same object as rootView, because the layout's root carries this ID; bind assigns it from the
   * root rather than searching.
   */
  @NonNull
  public final ConstraintLayout reactionsRecap;

  private PlayerReactionRecapViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countView, @NonNull ImageView emoji1View, @NonNull ImageView emoji2View,
      @NonNull ImageView emoji3View, @NonNull ImageView emoji4View,
      @NonNull LinearLayout emojiContainer, @NonNull ConstraintLayout reactionsRecap) {
    this.rootView = rootView;
    this.countView = countView;
    this.emoji1View = emoji1View;
    this.emoji2View = emoji2View;
    this.emoji3View = emoji3View;
    this.emoji4View = emoji4View;
    this.emojiContainer = emojiContainer;
    this.reactionsRecap = reactionsRecap;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerReactionRecapViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerReactionRecapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root stays the ConstraintLayout; attaching is done below and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.player_reaction_recap_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerReactionRecapViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step records its ID before searching, so a break leaves id on the first
    // missing child, e.g. R.id.emoji3View if the count label and first two emojis were found.
    missingId: {
      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.emoji1View;
      ImageView emoji1View = ViewBindings.findChildViewById(rootView, id);
      if (emoji1View == null) {
        break missingId;
      }

      id = R.id.emoji2View;
      ImageView emoji2View = ViewBindings.findChildViewById(rootView, id);
      if (emoji2View == null) {
        break missingId;
      }

      id = R.id.emoji3View;
      ImageView emoji3View = ViewBindings.findChildViewById(rootView, id);
      if (emoji3View == null) {
        break missingId;
      }

      id = R.id.emoji4View;
      ImageView emoji4View = ViewBindings.findChildViewById(rootView, id);
      if (emoji4View == null) {
        break missingId;
      }

      id = R.id.emojiContainer;
      LinearLayout emojiContainer = ViewBindings.findChildViewById(rootView, id);
      if (emojiContainer == null) {
        break missingId;
      }

      // No lookup is made for the root's own ID; a root that is not a ConstraintLayout fails here
      // with ClassCastException, after all six children were found.
      ConstraintLayout reactionsRecap = (ConstraintLayout) rootView;

      // rootView and reactionsRecap are the same instance passed twice.
      return new PlayerReactionRecapViewBinding((ConstraintLayout) rootView, countView, emoji1View,
          emoji2View, emoji3View, emoji4View, emojiContainer, reactionsRecap);
    }
    // Resolves the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
