/*
 * Binds the search_filter_activity layout's close button, title, description and filter list to
 * typed fields. Creation runs through inflate into bind. bind checks each child ID in turn and
 * throws naming the first one that is absent. Otherwise it builds a binding whose fields all point
 * at views inside the root.
 */
package com.m360.android.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.m360.android.search.R;

public final class SearchFilterActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * Same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView filtersList;

  @NonNull
  public final TextView title;

  private SearchFilterActivityBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView close,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView description,
      @NonNull RecyclerView filtersList, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.coordinatorLayout = coordinatorLayout;
    this.description = description;
    this.filtersList = filtersList;
    this.title = title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so the root takes parent's layout params. Passing
    // attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.search_filter_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterActivityBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked so the error below can name it.
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      // Cast rather than looked up, so the layout root must be a CoordinatorLayout or this line
      // throws ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.filtersList;
      RecyclerView filtersList = rootView.findViewById(id);
      if (filtersList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new SearchFilterActivityBinding((CoordinatorLayout) rootView, close, coordinatorLayout,
          description, filtersList, title);
    }
    // Only reached by a break. If title were absent, id would hold R.id.title and its resource
    // name would end the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
