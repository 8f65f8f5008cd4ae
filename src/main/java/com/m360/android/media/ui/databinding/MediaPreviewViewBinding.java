/*
 * Holds typed references to the nine named child views of the media_preview_view layout, so
 * callers need no repeated lookups. inflate() puts the layout's contents directly into a
 * caller-supplied parent, and bind() then treats that parent as the root, so getRoot() returns the
 * parent itself. bind() resolves every view in a fixed order and throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.media.ui.R;

public final class MediaPreviewViewBinding implements ViewBinding {
  private final View rootView;

  public final CardView cardView;

  public final View errorBar;

  public final TextView errorTextView;

  public final TextView hintView;

  public final ConstraintLayout imageContainer;

  public final ImageView imageView;

  public final ProgressBar loadingView;

  public final TextView nameView;

  public final Button shareMediaButton;

  private MediaPreviewViewBinding(View rootView, CardView cardView,
      View errorBar, TextView errorTextView, TextView hintView,
      ConstraintLayout imageContainer, ImageView imageView,
      ProgressBar loadingView, TextView nameView,
      Button shareMediaButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.errorBar = errorBar;
    this.errorTextView = errorTextView;
    this.hintView = hintView;
    this.imageContainer = imageContainer;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.nameView = nameView;
    this.shareMediaButton = shareMediaButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static MediaPreviewViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // A parent is mandatory because the layout is inflated straight into it and bind() searches
    // that parent. A null parent throws before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent, so its return value is not needed here.
    inflater.inflate(R.layout.media_preview_view, parent);
    return bind(parent);
  }

  /**
   * Accepts any view whose descendants carry all nine ids. The root's own type is not checked and
   * stays a plain View.
   */
  public static MediaPreviewViewBinding bind(View rootView) {
    // Each lookup stores its id so the error message can name the first missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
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

      return new MediaPreviewViewBinding(rootView, cardView, errorBar, errorTextView, hintView,
          imageContainer, imageView, loadingView, nameView, shareMediaButton);
    }
    // Reached only after a break, when id holds the first lookup that returned null. For example,
    // if cardView and errorBar are found but errorTextView is not, the message names the resource
    // entry for R.id.errorTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
