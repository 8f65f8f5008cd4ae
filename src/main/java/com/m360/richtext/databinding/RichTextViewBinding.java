/*
 * Binds the progress bar, text view and web view of the rich_text_view layout to typed fields.
 * inflate adds the layout into a required parent and then binds from that parent, so the parent
 * itself becomes the root. bind looks up each ID in turn and stops at the first one that is
 * missing.
 */
package com.m360.richtext.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.richtext.RichTextWebView;
import com.m360.richtext.R;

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
    // The layout is attached straight to the parent, so a parent is required even though the
    // parameter is marked nullable.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.rich_text_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RichTextViewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to the missing view's ID, which the code below
    // turns into a resource name for the error message.
    missingId: {
      id = R.id.progressView;
      ProgressBar progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.webView;
      RichTextWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new RichTextViewBinding(rootView, progressView, textView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
