/*
 * Gives typed access to the child views of a forum reply layout, using the same inflate-then-bind
 * path as the post binding. It does not look up the divider and reply views that the post binding
 * requires. bind checks the required IDs one at a time and gives up at the first one it cannot
 * find. The translation menu is bound through its own nested binding. If any child is absent, bind
 * throws before building an object, and the message names the missing ID.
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
 * The private constructor only stores references; all checks happen in bind, so a constructed
 * instance never holds a null field.
 */
public final class ViewForumReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView authorImage;

  @NonNull
  public final TextView authorName;

  /**
   * Holds the menu's nested binding, whose fields give access to the views inside that menu.
   */
  @NonNull
  public final ViewAutomatedTranslationMenuBinding automatedTranslationMenu;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final LikeView like;

  @NonNull
  public final ImageView linkedMedia;

  @NonNull
  public final ConstraintLayout messageContainer;

  @NonNull
  public final TextView postDate;

  @NonNull
  public final TextView report;

  @NonNull
  public final ComposeView richTextView;

  private ViewForumReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView authorImage, @NonNull TextView authorName,
      @NonNull ViewAutomatedTranslationMenuBinding automatedTranslationMenu,
      @NonNull LinearLayout contentContainer, @NonNull LikeView like,
      @NonNull ImageView linkedMedia, @NonNull ConstraintLayout messageContainer,
      @NonNull TextView postDate, @NonNull TextView report, @NonNull ComposeView richTextView) {
    this.rootView = rootView;
    this.authorImage = authorImage;
    this.authorName = authorName;
    this.automatedTranslationMenu = automatedTranslationMenu;
    this.contentContainer = contentContainer;
    this.like = like;
    this.linkedMedia = linkedMedia;
    this.messageContainer = messageContainer;
    this.postDate = postDate;
    this.report = report;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewForumReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewForumReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the new root; passing parent still lets its layout parameters
    // be applied to the root.
    View root = inflater.inflate(R.layout.view_forum_reply, parent, false);
    // With attachToParent true, the root is added here, which needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewForumReplyBinding bind(@NonNull View rootView) {
    int id;
    // A missing child exits this block early and skips construction; id names the view whose
    // lookup failed.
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
      // Wrapping happens right after the menu view is found, so a missing child inside the menu
      // surfaces before contentContainer is checked.
      ViewAutomatedTranslationMenuBinding binding_automatedTranslationMenu = ViewAutomatedTranslationMenuBinding.bind(automatedTranslationMenu);

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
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

      // Ten lookups have succeeded by this point; a root of any type other than ConstraintLayout
      // makes the cast throw.
      return new ViewForumReplyBinding((ConstraintLayout) rootView, authorImage, authorName,
          binding_automatedTranslationMenu, contentContainer, like, linkedMedia, messageContainer,
          postDate, report, richTextView);
    }
    // For example, if every lookup up to postDate succeeds and report is absent, the message is
    // built from the resource name of R.id.report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
