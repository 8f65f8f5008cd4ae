/*
 * Gives typed access to the PDF viewer layout: a back ImageView, a PlaceholderView error view, a
 * ProgressBar loading view and a PDFView, all under a FrameLayout root. inflate reads the layout
 * resource and passes its root to bind. bind looks up the four children in a fixed order and
 * constructs the binding only when all four exist. Callers use getRoot as the content view and
 * toggle the public views.
 */
package com.m360.android.media.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.media.ui.R;

public final class ActivityPdfViewerBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView back;

  public final PlaceholderView errorView;

  public final ProgressBar loadingView;

  public final PDFView pdfView;

  private ActivityPdfViewerBinding(FrameLayout rootView, ImageView back,
      PlaceholderView errorView, ProgressBar loadingView,
      PDFView pdfView) {
    this.rootView = rootView;
    this.back = back;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.pdfView = pdfView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityPdfViewerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityPdfViewerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, and the view is attached by addView only when
    // requested, so a null parent must come with false.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityPdfViewerBinding bind(View rootView) {
    // Tracks the id of the view being looked up so a missing one can be reported.
    int id;
    // Lookups run in the order back, errorView, loadingView, pdfView. The first one missing breaks
    // out with id set to it, so only that first absent view is reported even if later ones are
    // also missing.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = rootView.findViewById(id);
      if (pdfView == null) {
        break missingId;
      }

      // The FrameLayout cast holds only if the layout's root element is a FrameLayout.
      return new ActivityPdfViewerBinding((FrameLayout) rootView, back, errorView, loadingView,
          pdfView);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
