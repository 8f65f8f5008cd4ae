/*
 * Binds the rich_text_view layout, whose views are placed directly into a parent the caller
 * supplies. inflate() requires that parent, inflates the layout straight into it, and binds the
 * parent itself as the root. bind() then finds the progress bar, text view and RichTextWebView by
 * id, throwing with the resource name of the first missing id.
 */
package com.m360.android.richtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.richtext.R;
import com.m360.android.richtext.RichTextWebView;

public final class RichTextViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RichTextWebView webView;

  private RichTextViewBinding(@NonNull View rootView, @NonNull ProgressBar progressView,
      @NonNull TextView textView, @NonNull RichTextWebView webView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.textView = textView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RichTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // The parent is mandatory because the layout's views are added directly to it; a null parent
    // throws before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.rich_text_view, parent);
    // The parent is bound rather than the result of inflate, so getRoot() returns the caller's own
    // container.
    return bind(parent);
  }

  @NonNull
  public static RichTextViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webView;
      RichTextWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root stays a plain View with no cast, so any container type works as long as all three
      // ids are found beneath it.
      return new RichTextViewBinding(rootView, progressView, textView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
