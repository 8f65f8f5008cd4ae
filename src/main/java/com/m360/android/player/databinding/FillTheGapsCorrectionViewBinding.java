/*
 * Binds the views of fill_the_gaps_correction_view into a parent supplied by the caller rather
 * than into a root of its own. inflate adds the layout's content to parent and then binds parent
 * itself, so getRoot returns the caller's container. bind finds three children by id and throws,
 * naming the id, when one is absent.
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

import com.m360.android.player.R;

public final class FillTheGapsCorrectionViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView fillTheGapsView;

  @NonNull
  public final TextView questionView;

  @NonNull
  public final ComposeView richTextView;

  private FillTheGapsCorrectionViewBinding(@NonNull View rootView,
      @NonNull TextView fillTheGapsView, @NonNull TextView questionView,
      @NonNull ComposeView richTextView) {
    this.rootView = rootView;
    this.fillTheGapsView = fillTheGapsView;
    this.questionView = questionView;
    this.richTextView = richTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FillTheGapsCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout content is attached to it. A null parent fails here
    // with the message parent instead of later during inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the bind call below searches for the new
    // views under parent.
    inflater.inflate(R.layout.fill_the_gaps_correction_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FillTheGapsCorrectionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fillTheGapsView;
      TextView fillTheGapsView = ViewBindings.findChildViewById(rootView, id);
      if (fillTheGapsView == null) {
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

      // No cast is made: rootView stays a plain View, which is whatever container was passed in.
      return new FillTheGapsCorrectionViewBinding(rootView, fillTheGapsView, questionView,
          richTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
