/*
 * Provides typed access to six children of the program_header_item_view layout: an ImageView, a
 * ConstraintLayout, and one each of DescriptionView, DownloadView, ProgramHeaderView and
 * VideoPreviewView. Both inflate overloads create the tree from R.layout.program_header_item_view
 * and call bind. bind looks up each child by ID in order and constructs the binding only if all
 * six exist. A missing child stops binding with a NullPointerException whose message carries that
 * child's resource name.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.R;
import com.m360.android.navigation.program.main.view.ProgramHeaderView;
import com.m360.android.navigation.program.main.view.VideoPreviewView;
import com.m360.android.offline.ui.DownloadView;
import com.m360.android.view.DescriptionView;

/**
 * Holds no state beyond the root and six final view references, all fixed at construction.
 */
public final class ProgramHeaderItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backView;

  /**
   * Found by a lookup among the root's descendants, so it is a different ConstraintLayout from
   * rootView even though both share the type.
   */
  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final DescriptionView descriptionView;

  @NonNull
  public final DownloadView downloadView;

  @NonNull
  public final ProgramHeaderView programHeaderView;

  @NonNull
  public final VideoPreviewView videoPreviewView;

  private ProgramHeaderItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backView, @NonNull ConstraintLayout buttonsContainer,
      @NonNull DescriptionView descriptionView, @NonNull DownloadView downloadView,
      @NonNull ProgramHeaderView programHeaderView, @NonNull VideoPreviewView videoPreviewView) {
    this.rootView = rootView;
    this.backView = backView;
    this.buttonsContainer = buttonsContainer;
    this.descriptionView = descriptionView;
    this.downloadView = downloadView;
    this.programHeaderView = programHeaderView;
    this.videoPreviewView = videoPreviewView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the three-argument overload is the one that can place the view under a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramHeaderItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only informs the root's layout params here. Attachment happens separately
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.program_header_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramHeaderItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Any null lookup breaks out of this labeled block to the throw below, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      DescriptionView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // Example: with backView, buttonsContainer and descriptionView present but downloadView
      // absent, this fourth check breaks out and the message names downloadView. programHeaderView
      // and videoPreviewView are then never looked up.
      id = R.id.downloadView;
      DownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.programHeaderView;
      ProgramHeaderView programHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (programHeaderView == null) {
        break missingId;
      }

      id = R.id.videoPreviewView;
      VideoPreviewView videoPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewView == null) {
        break missingId;
      }

      // Constructed only after all six lookups succeed; the cast needs a ConstraintLayout root.
      return new ProgramHeaderItemViewBinding((ConstraintLayout) rootView, backView,
          buttonsContainer, descriptionView, downloadView, programHeaderView, videoPreviewView);
    }
    // getResourceName converts the failing numeric ID into its readable resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
