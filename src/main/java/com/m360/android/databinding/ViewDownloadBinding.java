/*
 * Binds a download indicator made of a background view, an icon and a progress loader. inflate
 * adds the layout's views into a required parent and passes that parent to bind as the root. bind
 * finds each of the three children by id and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.m360.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.m360.android.R;

public final class ViewDownloadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View downloadBackground;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ProgressBar downloadLoader;

  private ViewDownloadBinding(@NonNull View rootView, @NonNull View downloadBackground,
      @NonNull ImageView downloadIcon, @NonNull ProgressBar downloadLoader) {
    this.rootView = rootView;
    this.downloadBackground = downloadBackground;
    this.downloadIcon = downloadIcon;
    this.downloadLoader = downloadLoader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected early because the parent both receives the inflated views and becomes the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_download, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDownloadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a missing downloadIcon, for example, is reported as
    // id/downloadIcon even if downloadLoader is also absent.
    missingId: {
      id = R.id.downloadBackground;
      // The lookup is typed only as View, so any view class with this id is accepted.
      View downloadBackground = rootView.findViewById(id);
      if (downloadBackground == null) {
        break missingId;
      }

      id = R.id.downloadIcon;
      ImageView downloadIcon = rootView.findViewById(id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.downloadLoader;
      ProgressBar downloadLoader = rootView.findViewById(id);
      if (downloadLoader == null) {
        break missingId;
      }

      return new ViewDownloadBinding(rootView, downloadBackground, downloadIcon, downloadLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
