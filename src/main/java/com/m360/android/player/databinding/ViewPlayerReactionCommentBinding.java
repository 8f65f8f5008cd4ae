/*
 * Binds the view_player_reaction_comment layout, whose root is a RelativeLayout, to typed fields
 * for its children: the reaction animation, the title and description texts, the comment input and
 * its group, the cancel, close and confirm controls, a nested ConstraintLayout, a progress bar and
 * a forum hint. inflate builds the tree and hands it to bind. bind looks up eleven children in a
 * fixed order and stops at the first one missing, throwing with its resource name.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.m360.android.player.R;

public final class ViewPlayerReactionCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cancelButton, closeButton and confirmButton are TextView fields, not Button, so code using
   * them sees only TextView methods.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final EditText commentEditText;

  /**
   * A Group referencing other views of the layout, so their visibility can be set together.
   */
  @NonNull
  public final Group commentGroup;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView forumHintText;

  /**
   * Holds the view found under R.id.layout. The field keeps the name layout_2, while the
   * constructor parameter and the local in bind are layout2.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LottieAnimationView reactionIconView;

  @NonNull
  public final TextView title;

  private ViewPlayerReactionCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView closeButton,
      @NonNull EditText commentEditText, @NonNull Group commentGroup,
      @NonNull TextView confirmButton, @NonNull TextView description,
      @NonNull TextView forumHintText, @NonNull ConstraintLayout layout2,
      @NonNull ProgressBar progress, @NonNull LottieAnimationView reactionIconView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.commentEditText = commentEditText;
    this.commentGroup = commentGroup;
    this.confirmButton = confirmButton;
    this.description = description;
    this.forumHintText = forumHintText;
    this.layout_2 = layout2;
    this.progress = progress;
    this.reactionIconView = reactionIconView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerReactionCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerReactionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The root is added with addView when attachToParent is true, so
    // parent must be non-null then.
    View root = inflater.inflate(R.layout.view_player_reaction_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerReactionCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw after this block, with id still set to the view it was
    // looking for.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = rootView.findViewById(id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentGroup;
      Group commentGroup = rootView.findViewById(id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.forumHintText;
      TextView forumHintText = rootView.findViewById(id);
      if (forumHintText == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout2 = rootView.findViewById(id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reactionIconView;
      LottieAnimationView reactionIconView = rootView.findViewById(id);
      if (reactionIconView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Only reached when all eleven lookups succeed. Throws ClassCastException if the root is not
      // a RelativeLayout.
      return new ViewPlayerReactionCommentBinding((RelativeLayout) rootView, cancelButton,
          closeButton, commentEditText, commentGroup, confirmButton, description, forumHintText,
          layout2, progress, reactionIconView, title);
    }
    // For example, if commentEditText is missing, cancelButton and closeButton are found and the
    // break fires at commentEditText. The message names that id, and the lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
