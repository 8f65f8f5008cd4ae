/*
 * Binds the fragment_search_sort layout: a LinearLayout root with a RadioGroup and four sort radio
 * buttons. bind looks up each one by id and either returns all five or throws, naming the first
 * one missing.
 */
package com.m360.android.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.search.R;

/**
 * The constructor is private, so instances come from inflate or bind only.
 */
public final class FragmentSearchSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton aToZ;

  @NonNull
  public final RadioButton mostRecent;

  @NonNull
  public final RadioButton mostRelevant;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton zToA;

  private FragmentSearchSortBinding(@NonNull LinearLayout rootView, @NonNull RadioButton aToZ, @NonNull RadioButton mostRecent, @NonNull RadioButton mostRelevant, @NonNull RadioGroup radioGroup, @NonNull RadioButton zToA) {
    this.rootView = rootView;
    this.aToZ = aToZ;
    this.mostRecent = mostRecent;
    this.mostRelevant = mostRelevant;
    this.radioGroup = radioGroup;
    this.zToA = zToA;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout root; it is added to the
    // parent by hand when asked.
    View root = inflater.inflate(R.layout.fragment_search_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchSortBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in the order aToZ, mostRecent, mostRelevant, radioGroup, zToA, and id holds
    // the one being checked; with both mostRelevant and zToA missing, the message names
    // mostRelevant only.
    missingId: {
      id = R.id.aToZ;
      // findChildViewById returns null when the root is not a ViewGroup, and otherwise searches
      // each child's subtree, so buttons nested under radioGroup are still found.
      RadioButton aToZ = ViewBindings.findChildViewById(rootView, id);
      if (aToZ == null) {
        break missingId;
      }

      id = R.id.mostRecent;
      RadioButton mostRecent = ViewBindings.findChildViewById(rootView, id);
      if (mostRecent == null) {
        break missingId;
      }

      id = R.id.mostRelevant;
      RadioButton mostRelevant = ViewBindings.findChildViewById(rootView, id);
      if (mostRelevant == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.zToA;
      RadioButton zToA = ViewBindings.findChildViewById(rootView, id);
      if (zToA == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so any other root type fails here.
      return new FragmentSearchSortBinding((LinearLayout) rootView, aToZ, mostRecent, mostRelevant, radioGroup, zToA);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
