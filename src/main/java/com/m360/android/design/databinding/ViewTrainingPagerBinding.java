/*
 * Binds the training-pager layout, giving typed access to two RecyclerViews and a plain View named
 * margin. inflate attaches the layout to a non-null parent and then binds on that parent, so
 * getRoot returns the caller's group. bind alone checks for imageRecyclerView, margin and
 * recyclerView in that order and throws, naming the first one that is absent.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.R;

public final class ViewTrainingPagerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView imageRecyclerView;

  /**
   * Held as a plain View, so a view of any type carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View margin;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewTrainingPagerBinding(@NonNull View rootView,
      @NonNull RecyclerView imageRecyclerView, @NonNull View margin,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.imageRecyclerView = imageRecyclerView;
    this.margin = margin;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrainingPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    // A null parent is rejected before inflating, because the layout must be attached to a real
    // group for the lookups to find it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_training_pager, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTrainingPagerBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its ID so it can be reported below.
    int id;
    missingId: {
      // Each id assignment comes before its lookup so the break reports the right ID. For example,
      // if only margin is missing, id is R.id.margin when the block exits.
      id = R.id.imageRecyclerView;
      RecyclerView imageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imageRecyclerView == null) {
        break missingId;
      }

      id = R.id.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // All three children were found, so the binding is built with non-null fields.
      return new ViewTrainingPagerBinding(rootView, imageRecyclerView, margin, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
