/*
 * Binds the thirteen child views of the module_view layout to typed fields. inflate adds the
 * layout's contents directly into a parent the caller supplies and binds that parent, so the
 * binding's root is the caller's view. bind searches under the root for every required ID in a
 * fixed order and builds the binding only when all are present. It throws a NullPointerException
 * naming the first ID that is missing. Each field's declared type must match the class used in the
 * layout, because every lookup result is cast on assignment.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.R;
import com.m360.android.design.user.UserAvatarsView;

public final class ModuleViewBinding implements ViewBinding {
  /**
   * Root that the lookups ran under; for inflate this is the parent that was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView authorNameView;

  @NonNull
  public final ImageView externalContentLabel;

  @NonNull
  public final ImageView iconImageView;

  /**
   * Plain View, so any view class with this ID is accepted; the same goes for spacer.
   */
  @NonNull
  public final View imageOverlay;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView moduleNameView;

  /**
   * Compose host view, bound here only as a view; this class sets no content on it.
   */
  @NonNull
  public final ComposeView optionChips;

  @NonNull
  public final View spacer;

  @NonNull
  public final ImageView triangleOverlay;

  /**
   * The unplayable text fields are looked up from the root, not from this container, so they are
   * found wherever they sit in the tree.
   */
  @NonNull
  public final LinearLayout unplayableContainer;

  @NonNull
  public final TextView unplayableText;

  @NonNull
  public final TextView unplayableTitle;

  /**
   * A custom view class from this design package; the assignment in bind casts to it, so a
   * different class under this ID fails with ClassCastException.
   */
  @NonNull
  public final UserAvatarsView userAvatarsView;

  private ModuleViewBinding(@NonNull View rootView, @NonNull TextView authorNameView,
      @NonNull ImageView externalContentLabel, @NonNull ImageView iconImageView,
      @NonNull View imageOverlay, @NonNull ImageView imageView, @NonNull TextView moduleNameView,
      @NonNull ComposeView optionChips, @NonNull View spacer, @NonNull ImageView triangleOverlay,
      @NonNull LinearLayout unplayableContainer, @NonNull TextView unplayableText,
      @NonNull TextView unplayableTitle, @NonNull UserAvatarsView userAvatarsView) {
    this.rootView = rootView;
    this.authorNameView = authorNameView;
    this.externalContentLabel = externalContentLabel;
    this.iconImageView = iconImageView;
    this.imageOverlay = imageOverlay;
    this.imageView = imageView;
    this.moduleNameView = moduleNameView;
    this.optionChips = optionChips;
    this.spacer = spacer;
    this.triangleOverlay = triangleOverlay;
    this.unplayableContainer = unplayableContainer;
    this.unplayableText = unplayableText;
    this.unplayableTitle = unplayableTitle;
    this.userAvatarsView = userAvatarsView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent becomes the binding's root, so a null value is rejected at once with the parameter
    // name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this overload attaches at once, so the children are already under
    // parent when bind searches it.
    inflater.inflate(R.layout.module_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ModuleViewBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a break leaves it on the first missing view.
    // For example, if optionChips is absent after six successful lookups, id is R.id.optionChips
    // at the throw.
    missingId: {
      id = R.id.authorNameView;
      TextView authorNameView = ViewBindings.findChildViewById(rootView, id);
      if (authorNameView == null) {
        break missingId;
      }

      id = R.id.externalContentLabel;
      ImageView externalContentLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalContentLabel == null) {
        break missingId;
      }

      id = R.id.iconImageView;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.imageOverlay;
      View imageOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imageOverlay == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.moduleNameView;
      TextView moduleNameView = ViewBindings.findChildViewById(rootView, id);
      if (moduleNameView == null) {
        break missingId;
      }

      id = R.id.optionChips;
      // An assignment to ComposeView or UserAvatarsView relies on the same implicit cast as the
      // others, so a view with the right ID but the wrong class fails here.
      ComposeView optionChips = ViewBindings.findChildViewById(rootView, id);
      if (optionChips == null) {
        break missingId;
      }

      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.triangleOverlay;
      ImageView triangleOverlay = ViewBindings.findChildViewById(rootView, id);
      if (triangleOverlay == null) {
        break missingId;
      }

      id = R.id.unplayableContainer;
      LinearLayout unplayableContainer = ViewBindings.findChildViewById(rootView, id);
      if (unplayableContainer == null) {
        break missingId;
      }

      id = R.id.unplayableText;
      TextView unplayableText = ViewBindings.findChildViewById(rootView, id);
      if (unplayableText == null) {
        break missingId;
      }

      id = R.id.unplayableTitle;
      TextView unplayableTitle = ViewBindings.findChildViewById(rootView, id);
      if (unplayableTitle == null) {
        break missingId;
      }

      id = R.id.userAvatarsView;
      UserAvatarsView userAvatarsView = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarsView == null) {
        break missingId;
      }

      // rootView is passed as-is, since the field is a plain View and needs no cast.
      return new ModuleViewBinding(rootView, authorNameView, externalContentLabel, iconImageView,
          imageOverlay, imageView, moduleNameView, optionChips, spacer, triangleOverlay,
          unplayableContainer, unplayableText, unplayableTitle, userAvatarsView);
    }
    // Resolves the failing ID to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
