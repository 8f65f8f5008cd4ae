/*
 * Inflates the media preview layout into a caller's parent and resolves its thirteen required
 * child views into final fields, so callers reach them without repeated lookups. inflate attaches
 * the layout to the parent and then calls bind on that same parent, so the parent becomes the root
 * that getRoot returns. bind looks up each view by id in a fixed order. The first lookup that
 * comes back null abandons the whole binding and throws an exception naming the missing id.
 * Several views come in plain and WideMode pairs, and both views of each pair are required.
 */
package com.m360.mobile.media.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.mobile.media.R;

public final class MediaPreviewViewBinding implements ViewBinding {
  /**
   * The view the lookups ran against. When the binding comes from inflate, this is the caller's
   * parent, not a freshly created layout root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewWideMode;

  @NonNull
  public final View errorBar;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ConstraintLayout imageContainerWideMode;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewWideMode;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ProgressBar loadingViewWideMode;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final Button shareMediaButton;

  /**
   * Private, so the only way to get an instance is through bind, after every view has been found
   * non-null.
   */
  private MediaPreviewViewBinding(@NonNull View rootView, @NonNull CardView cardView,
      @NonNull CardView cardViewWideMode, @NonNull View errorBar,
      @NonNull TextView errorTextView, @NonNull TextView hintView,
      @NonNull ConstraintLayout imageContainer, @NonNull ConstraintLayout imageContainerWideMode,
      @NonNull ImageView imageView, @NonNull ImageView imageViewWideMode,
      @NonNull ProgressBar loadingView, @NonNull ProgressBar loadingViewWideMode,
      @NonNull TextView nameView, @NonNull Button shareMediaButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewWideMode = cardViewWideMode;
    this.errorBar = errorBar;
    this.errorTextView = errorTextView;
    this.hintView = hintView;
    this.imageContainer = imageContainer;
    this.imageContainerWideMode = imageContainerWideMode;
    this.imageView = imageView;
    this.imageViewWideMode = imageViewWideMode;
    this.loadingView = loadingView;
    this.loadingViewWideMode = loadingViewWideMode;
    this.nameView = nameView;
    this.shareMediaButton = shareMediaButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the lookup root, which after inflate is the parent passed in.
    return rootView;
  }

  @NonNull
  public static MediaPreviewViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at runtime. The layout must be attached
    // to a real parent, since the binding is built from that parent's children.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views under parent, which lets bind(parent) find
    // them as descendants of parent.
    inflater.inflate(R.layout.media_preview_view, parent);
    return bind(parent);
  }

  @NonNull
  public static MediaPreviewViewBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being searched, so after a break the error message names
    // exactly the view that was missing.
    int id;
    // Every failed lookup breaks out of this labeled block to the error path below. The return
    // inside the block runs only when all thirteen lookups succeed. For example, if cardView and
    // cardViewWideMode are found but errorBar is not, the block exits with id set to
    // R.id.errorBar, and the exception names errorBar.
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewWideMode;
      CardView cardViewWideMode = ViewBindings.findChildViewById(rootView, id);
      if (cardViewWideMode == null) {
        break missingId;
      }

      id = R.id.errorBar;
      View errorBar = ViewBindings.findChildViewById(rootView, id);
      if (errorBar == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageContainerWideMode;
      ConstraintLayout imageContainerWideMode = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerWideMode == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageViewWideMode;
      ImageView imageViewWideMode = ViewBindings.findChildViewById(rootView, id);
      if (imageViewWideMode == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.loadingViewWideMode;
      ProgressBar loadingViewWideMode = ViewBindings.findChildViewById(rootView, id);
      if (loadingViewWideMode == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.shareMediaButton;
      Button shareMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (shareMediaButton == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each field of the instance is a
      // real view.
      return new MediaPreviewViewBinding(rootView, cardView, cardViewWideMode, errorBar,
          errorTextView, hintView, imageContainer, imageContainerWideMode, imageView,
          imageViewWideMode, loadingView, loadingViewWideMode, nameView, shareMediaButton);
    }
    // Turns the numeric id into its resource name in the form package:id/entry, giving a readable
    // message instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
