/*
 * Binds the player reaction comment layout to typed fields. The layout has a RelativeLayout root
 * with ten required children: text views used as buttons and labels, a comment EditText, a
 * ConstraintLayout Group, a ConstraintLayout, a ProgressBar and an icon ImageView. The inflate
 * overloads inflate the layout and pass its root to bind. bind searches for each child by ID in a
 * set order and stops at the first one missing, throwing an exception that names it. When all ten
 * are found, bind passes them positionally into the private constructor, which stores each one in
 * a final field.
 */
package com.m360.android.reactions.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.reactions.R;

public final class ViewPlayerReactionCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final EditText commentEditText;

  /**
   * bind requires this Group like any other child, so a missing Group aborts binding just as a
   * missing visible view would.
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
   * Holds the ConstraintLayout whose ID is layout. bind finds it under R.id.layout and passes it
   * in the layout_2 position, so the field name and the ID differ.
   */
  @NonNull
  public final ConstraintLayout layout_2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ImageView reactionIconView;

  @NonNull
  public final TextView title;

  /**
   * Argument order must match the call in bind. Several neighbouring parameters share the TextView
   * type, so swapping two of them would still compile but put views in the wrong fields.
   */
  private ViewPlayerReactionCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull EditText commentEditText,
      @NonNull Group commentGroup, @NonNull TextView confirmButton, @NonNull TextView description,
      @NonNull TextView forumHintText, @NonNull ConstraintLayout layout_2,
      @NonNull ProgressBar progress, @NonNull ImageView reactionIconView, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.commentEditText = commentEditText;
    this.commentGroup = commentGroup;
    this.confirmButton = confirmButton;
    this.description = description;
    this.forumHintText = forumHintText;
    this.layout_2 = layout_2;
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
    // Delegates with a null parent and no attach, leaving the inflated root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayerReactionCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the RelativeLayout root and not the parent. The
    // root returned here is the view bind must cast.
    View root = inflater.inflate(R.layout.view_player_reaction_comment, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("NullSafetyHeuristic")
  @NonNull
  public static ViewPlayerReactionCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each of the ten lookups, so after a break it identifies the first child in
    // this order that was not found. Later children are not searched.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.commentEditText;
      EditText commentEditText = ViewBindings.findChildViewById(rootView, id);
      if (commentEditText == null) {
        break missingId;
      }

      id = R.id.commentGroup;
      Group commentGroup = ViewBindings.findChildViewById(rootView, id);
      if (commentGroup == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.forumHintText;
      TextView forumHintText = ViewBindings.findChildViewById(rootView, id);
      if (forumHintText == null) {
        break missingId;
      }

      // The local variable layout is later passed as the layout_2 argument.
      id = R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.reactionIconView;
      ImageView reactionIconView = ViewBindings.findChildViewById(rootView, id);
      if (reactionIconView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when every child was
      // found.
      return new ViewPlayerReactionCommentBinding((RelativeLayout) rootView, cancelButton,
          commentEditText, commentGroup, confirmButton, description, forumHintText, layout, progress,
          reactionIconView, title);
    }
    // Example: if the first five children are found but forumHintText is not, id is
    // R.id.forumHintText and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
