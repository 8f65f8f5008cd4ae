/*
 * Connects the fragment_open_question layout to typed fields. inflate builds the view tree from
 * that layout and passes its root to bind. bind looks up each required child by id, then either
 * returns a binding holding all of them or throws an error naming the first id it cannot find. The
 * root must be a FrameLayout, and the loader child is kept as its own LoaderBinding rather than as
 * a raw view. Every field is final and set once in the private constructor, so a binding stays
 * tied to the tree it was bound to, and a new inflation needs a new instance.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.NoMultiClickButton;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class FragmentOpenQuestionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addFile;

  @NonNull
  public final ImageView addPicture;

  @NonNull
  public final ImageView addVideo;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call on
   * this field can show or hide several views together.
   */
  @NonNull
  public final Group attachmentGroup;

  @NonNull
  public final RecyclerView attachments;

  @NonNull
  public final ComposeView banner;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final View divider;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  /**
   * A nested binding rather than a view: bind wraps the child found under R.id.loader, so that
   * child's own views are reachable as fields.
   */
  @NonNull
  public final LoaderBinding loader;

  @NonNull
  public final EditText messageView;

  @NonNull
  public final TextView questionUnavailableText;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final ComposeView richTextView;

  /**
   * bind assigns its lookup to this design-module button type, so a layout holding a different
   * view class under sendButton fails with a ClassCastException.
   */
  @NonNull
  public final NoMultiClickButton sendButton;

  @NonNull
  public final Group textInputGroup;

  @NonNull
  public final ShapeableImageView userImage;

  @NonNull
  public final TextView uxGuidelinesView;

  private FragmentOpenQuestionBinding(@NonNull FrameLayout rootView, @NonNull ImageView addFile,
      @NonNull ImageView addPicture, @NonNull ImageView addVideo, @NonNull Group attachmentGroup,
      @NonNull RecyclerView attachments, @NonNull ComposeView banner,
      @NonNull NestedScrollView contentView, @NonNull View divider,
      @NonNull PlaceholderView errorPlaceholder, @NonNull LoaderBinding loader,
      @NonNull EditText messageView, @NonNull TextView questionUnavailableText,
      @NonNull TextView questionView, @NonNull ComposeView richTextView,
      @NonNull NoMultiClickButton sendButton, @NonNull Group textInputGroup,
      @NonNull ShapeableImageView userImage, @NonNull TextView uxGuidelinesView) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.addPicture = addPicture;
    this.addVideo = addVideo;
    this.attachmentGroup = attachmentGroup;
    this.attachments = attachments;
    this.banner = banner;
    this.contentView = contentView;
    this.divider = divider;
    this.errorPlaceholder = errorPlaceholder;
    this.loader = loader;
    this.messageView = messageView;
    this.questionUnavailableText = questionUnavailableText;
    this.questionView = questionView;
    this.richTextView = richTextView;
    this.sendButton = sendButton;
    this.textInputGroup = textInputGroup;
    this.userImage = userImage;
    this.uxGuidelinesView = uxGuidelinesView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while inflating unattached lets LayoutInflater build layout parameters suited
    // to the parent. Attaching separately means bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.fragment_open_question, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenQuestionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so the error can name it.
    int id;
    // Each lookup stores its id in id first, so a break leaves id naming the missing view. The
    // return inside the block is reached only when all eighteen lookups succeed.
    missingId: {
      id = R.id.addFile;
      ImageView addFile = ViewBindings.findChildViewById(rootView, id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.addPicture;
      ImageView addPicture = ViewBindings.findChildViewById(rootView, id);
      if (addPicture == null) {
        break missingId;
      }

      id = R.id.addVideo;
      ImageView addVideo = ViewBindings.findChildViewById(rootView, id);
      if (addVideo == null) {
        break missingId;
      }

      id = R.id.attachmentGroup;
      Group attachmentGroup = ViewBindings.findChildViewById(rootView, id);
      if (attachmentGroup == null) {
        break missingId;
      }

      id = R.id.attachments;
      RecyclerView attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.banner;
      ComposeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      PlaceholderView errorPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      // Found as a plain View because only its nested binding is kept; LoaderBinding.bind then
      // resolves the loader's own children.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.messageView;
      EditText messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.questionUnavailableText;
      TextView questionUnavailableText = ViewBindings.findChildViewById(rootView, id);
      if (questionUnavailableText == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      id = R.id.richTextView;
      ComposeView richTextView = ViewBindings.findChildViewById(rootView, id);
      if (richTextView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      NoMultiClickButton sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.textInputGroup;
      Group textInputGroup = ViewBindings.findChildViewById(rootView, id);
      if (textInputGroup == null) {
        break missingId;
      }

      id = R.id.userImage;
      ShapeableImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.uxGuidelinesView;
      TextView uxGuidelinesView = ViewBindings.findChildViewById(rootView, id);
      if (uxGuidelinesView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type fails here with a
      // ClassCastException, after every child was found.
      return new FragmentOpenQuestionBinding((FrameLayout) rootView, addFile, addPicture, addVideo,
          attachmentGroup, attachments, banner, contentView, divider, errorPlaceholder,
          binding_loader, messageView, questionUnavailableText, questionView, richTextView,
          sendButton, textInputGroup, userImage, uxGuidelinesView);
    }
    // getResourceName gives the full package:type/entry name. For example, if addFile and
    // addPicture exist but addVideo does not, id still holds R.id.addVideo and the message ends
    // with id/addVideo. Later views are never checked, so only the first missing one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
