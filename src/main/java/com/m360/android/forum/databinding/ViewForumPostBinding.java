/*
 * Ties one forum post layout to typed references to its child views, so callers reach each view
 * without their own lookups. The two inflate overloads create the view tree and hand it to bind.
 * bind finds every required child by ID in a fixed order and stops at the first one that is
 * absent. The translation menu child is wrapped in its own nested binding instead of being kept as
 * a plain view. A root that lacks any listed child fails with an exception naming that child's ID,
 * never with a half-filled binding.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.databinding.ViewAutomatedTranslationMenuBinding;
import com.m360.android.forum.R;
import com.m360.android.forum.ui.forum.view.LikeView;

/**
 * Each instance is built only through bind, so every public field is filled once with a view that
 * is known to exist.
 */
public final class ViewForumPostBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the narrower ConstraintLayout
   * type that the ViewBinding contract allows.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView authorImage;

  @NonNull
  public final TextView authorName;

  /**
   * A nested binding rather than a view, so the menu's own children are reached through this
   * object's fields.
   */
  @NonNull
  public final ViewAutomatedTranslationMenuBinding automatedTranslationMenu;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final LikeView like;

  @NonNull
  public final ImageView linkedMedia;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView reply;

  @NonNull
  public final TextView report;

  @NonNull
  public final ComposeView richTextView;

  private ViewForumPostBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView authorImage, @NonNull TextView authorName,
      @NonNull ViewAutomatedTranslationMenuBinding automatedTranslationMenu,
      @NonNull LinearLayout contentContainer, @NonNull View divider, @NonNull LikeView like,
      @NonNull ImageView linkedMedia, @NonNull ConstraintLayout messageContainer,
      @NonNull TextView postDate, @NonNull TextView reply, @NonNull TextView report,
      @NonNull ComposeView richTextView) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.automatedTranslationMenu = automatedTranslationMenu;
    this.contentContainer = contentContainer;
    this.divider = divider;
    this.like = like;
    this.linkedMedia = linkedMedia;
    this.messageContainer = messageContainer;
    this.postDate = postDate;
    this.reply = reply;
    this.report = report;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the parent only supplies layout parameters to the new root and the
    // inflater never attaches it.
    View root = inflater.inflate(R.layout.view_forum_post, parent, false);
    // Attaching happens here by hand, so parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumPostBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, and the code after the block reads it.
    missingId: {
      id = R.id.authorImage;
      ShapeableImageView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }

      id = R.id.authorName;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }

      id = R.id.automatedTranslationMenu;
      View automatedTranslationMenu = ViewBindings.findChildViewById(rootView, id);
      if (automatedTranslationMenu == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the menu's subtree and may throw for a child
      // missing there.
      ViewAutomatedTranslationMenuBinding binding_automatedTranslationMenu = ViewAutomatedTranslationMenuBinding.bind(automatedTranslationMenu);

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.like;
      LikeView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.linkedMedia;
      ImageView linkedMedia = ViewBindings.findChildViewById(rootView, id);
      if (linkedMedia == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      ConstraintLayout messageContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.postDate;
      TextView postDate = ViewBindings.findChildViewById(rootView, id);
      if (postDate == null) {
        break missingId;
      }

      id = R.id.reply;
      TextView reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast fails if the bound root is not a
      // ConstraintLayout.
      return new ViewForumPostBinding((ConstraintLayout) rootView, authorImage, authorName,
          binding_automatedTranslationMenu, contentContainer, divider, like, linkedMedia,
          messageContainer, postDate, reply, report, richTextView);
    }
    // If authorImage and authorName are found but automatedTranslationMenu is not, id is
    // R.id.automatedTranslationMenu, and the message ends with a resource name of the form
    // package:id/automatedTranslationMenu.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
