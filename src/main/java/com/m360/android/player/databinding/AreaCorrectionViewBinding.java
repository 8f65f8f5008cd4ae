/*
 * Binds three views of the area_correction_view layout, which is inflated straight into a caller's
 * parent. inflate attaches the layout to parent and then binds parent itself, so the binding's
 * root is that parent rather than a view from the layout.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.AreaImageView;
import com.m360.android.player.R;

public final class AreaCorrectionViewBinding implements ViewBinding {
  /**
   * Whatever view bind received. Through inflate, this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AreaImageView areaImageView;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final ComposeView richTextView;

  private AreaCorrectionViewBinding(@NonNull View rootView, @NonNull AreaImageView areaImageView,
      @NonNull TextView questionView, @NonNull ComposeView richTextView) {
    this.rootView = rootView;
    this.areaImageView = areaImageView;
    this.questionView = questionView;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AreaCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout is attached to it and then searched, so a null parent
    // fails here with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored since bind searches parent directly.
    inflater.inflate(R.layout.area_correction_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AreaCorrectionViewBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last requested id, so the first absent view, in the order areaImageView,
    // questionView, richTextView, is the one named in the exception.
    missingId: {
      id = R.id.areaImageView;
      AreaImageView areaImageView = ViewBindings.findChildViewById(rootView, id);
      if (areaImageView == null) {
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

      return new AreaCorrectionViewBinding(rootView, areaImageView, questionView, richTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
