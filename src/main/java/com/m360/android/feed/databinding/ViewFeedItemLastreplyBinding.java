/*
 * Binds the view_feed_item_lastreply layout, a ConstraintLayout root holding an author image, name
 * and date, a like toggle, a reply text, linked media, a Compose host, inner containers and a
 * nested automated-translation menu. The nested menu's binding type comes from another package;
 * every other child is exposed directly. inflate always inflates detached, optionally attaches,
 * then calls bind. bind resolves the ten children in a fixed order and throws on the first one it
 * cannot find.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.databinding.ViewAutomatedTranslationMenuBinding;
import com.m360.android.feed.R;

public final class ViewFeedItemLastreplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding for the nested translation menu, built from the view found at
   * automatedTranslationMenu; its inner views are reached through this object.
   */
  @NonNull
  public final ViewAutomatedTranslationMenuBinding automatedTranslationMenu;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView linkedMedia;

  @NonNull
  public final ShapeableImageView replyAuthorImage;

  @NonNull
  public final TextView replyAuthorName;

  /**
   * replyContainer and contentContainer are nested containers, not the root; the root is reached
   * only through getRoot.
   */
  @NonNull
  public final ConstraintLayout replyContainer;

  @NonNull
  public final TextView replyDate;

  /**
   * A ToggleButton, so it carries a checked state alongside its text.
   */
  @NonNull
  public final ToggleButton replyLikeCount;

  @NonNull
  public final TextView replyReply;

  /**
   * Compose host; its content is supplied through setContent rather than through view setters.
   */
  @NonNull
  public final ComposeView richText;

  private ViewFeedItemLastreplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewAutomatedTranslationMenuBinding automatedTranslationMenu,
      @NonNull LinearLayout contentContainer, @NonNull ImageView linkedMedia,
      @NonNull ShapeableImageView replyAuthorImage, @NonNull TextView replyAuthorName,
      @NonNull ConstraintLayout replyContainer, @NonNull TextView replyDate,
      @NonNull ToggleButton replyLikeCount, @NonNull TextView replyReply,
      @NonNull ComposeView richText) {
    this.rootView = rootView;
    this.automatedTranslationMenu = automatedTranslationMenu;
    this.contentContainer = contentContainer;
    this.linkedMedia = linkedMedia;
    this.replyAuthorImage = replyAuthorImage;
    this.replyAuthorName = replyAuthorName;
    this.replyContainer = replyContainer;
    this.replyDate = replyDate;
    this.replyLikeCount = replyLikeCount;
    this.replyReply = replyReply;
    this.richText = richText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemLastreplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemLastreplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching afterwards keeps root pointing at the inflated
    // layout instead of at parent.
    View root = inflater.inflate(R.layout.view_feed_item_lastreply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemLastreplyBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each lookup first stores its id, so the break leaves id on the view that failed.
    missingId: {
      id = R.id.automatedTranslationMenu;
      // Found as a plain View because its concrete type is resolved by the nested layout's own
      // binding class.
      View automatedTranslationMenu = ViewBindings.findChildViewById(rootView, id);
      if (automatedTranslationMenu == null) {
        break missingId;
      }
      // Built before contentContainer is looked up, so any exception raised inside this nested
      // bind surfaces ahead of later lookups in this method.
      ViewAutomatedTranslationMenuBinding binding_automatedTranslationMenu = ViewAutomatedTranslationMenuBinding.bind(automatedTranslationMenu);

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.linkedMedia;
      ImageView linkedMedia = ViewBindings.findChildViewById(rootView, id);
      if (linkedMedia == null) {
        break missingId;
      }

      id = R.id.replyAuthorImage;
      ShapeableImageView replyAuthorImage = ViewBindings.findChildViewById(rootView, id);
      if (replyAuthorImage == null) {
        break missingId;
      }

      id = R.id.replyAuthorName;
      TextView replyAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (replyAuthorName == null) {
        break missingId;
      }

      id = R.id.replyContainer;
      ConstraintLayout replyContainer = ViewBindings.findChildViewById(rootView, id);
      if (replyContainer == null) {
        break missingId;
      }

      id = R.id.replyDate;
      TextView replyDate = ViewBindings.findChildViewById(rootView, id);
      if (replyDate == null) {
        break missingId;
      }

      id = R.id.replyLikeCount;
      ToggleButton replyLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (replyLikeCount == null) {
        break missingId;
      }

      id = R.id.replyReply;
      TextView replyReply = ViewBindings.findChildViewById(rootView, id);
      if (replyReply == null) {
        break missingId;
      }

      id = R.id.richText;
      ComposeView richText = ViewBindings.findChildViewById(rootView, id);
      if (richText == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; the root cast requires a
      // ConstraintLayout.
      return new ViewFeedItemLastreplyBinding((ConstraintLayout) rootView,
          binding_automatedTranslationMenu, contentContainer, linkedMedia, replyAuthorImage,
          replyAuthorName, replyContainer, replyDate, replyLikeCount, replyReply, richText);
    }
    // Only failures from this method's own lookups arrive here; the message reads Missing required
    // view with ID: followed by the resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
