/*
 * Binds a layout whose root is a LinearLayout holding two included sub-layouts, and exposes each
 * of them as its own child binding. inflate builds the view from the layout resource and passes it
 * to bind. bind looks up both children by ID, binds each in turn and stops with a
 * NullPointerException naming the first ID it cannot find. The root is cast to LinearLayout, so
 * bind needs a view of that type.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.m360.android.feed.R;

public final class ViewFeedItemActivityBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ViewFeedItemCourseElementPreviewBinding courseElementPreview;

  public final ViewFeedItemHeadbandBinding likeHeadband;

  private ViewFeedItemActivityBinding(LinearLayout rootView,
      ViewFeedItemCourseElementPreviewBinding courseElementPreview,
      ViewFeedItemHeadbandBinding likeHeadband) {
    this.rootView = rootView;
    this.courseElementPreview = courseElementPreview;
    this.likeHeadband = likeHeadband;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewFeedItemActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ViewFeedItemActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so the returned root is the
    // inflated view and not the parent; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_feed_item_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewFeedItemActivityBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the missing view's
    // ID; only a full success returns from inside the block.
    missingId: {
      id = R.id.courseElementPreview;
      View courseElementPreview = rootView.findViewById(id);
      if (courseElementPreview == null) {
        break missingId;
      }
      ViewFeedItemCourseElementPreviewBinding binding_courseElementPreview = ViewFeedItemCourseElementPreviewBinding.bind(courseElementPreview);

      id = R.id.like_headband;
      View likeHeadband = rootView.findViewById(id);
      if (likeHeadband == null) {
        break missingId;
      }
      ViewFeedItemHeadbandBinding binding_likeHeadband = ViewFeedItemHeadbandBinding.bind(likeHeadband);

      return new ViewFeedItemActivityBinding((LinearLayout) rootView, binding_courseElementPreview,
          binding_likeHeadband);
    }
    // Turns the numeric ID into its resource name for the message; if only like_headband is
    // absent, the message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
