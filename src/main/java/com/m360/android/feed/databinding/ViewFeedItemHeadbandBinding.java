/*
 * Holds the headband layout's four text views as fields, so they are looked up once and not on
 * each use. Both inflate() variants create the view and pass it to bind(). bind() finds each child
 * by id and builds the binding only when all four are present; otherwise it throws, naming the
 * first id that is missing.
 */
package com.m360.android.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.feed.R;

/**
 * Binds R.layout.view_feed_item_headband: the "X and Y liked this" sentence of a course feed item,
 * a LinearLayout holding the two names, the "and" and the suffix.
 */
public final class ViewFeedItemHeadbandBinding implements ViewBinding {
  /**
   * The layout root, which callers reach only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView likeSentenceAnd;

  @NonNull
  public final TextView likeSentenceSuffix;

  @NonNull
  public final TextView likingAuthor1;

  @NonNull
  public final TextView likingAuthor2;

  private ViewFeedItemHeadbandBinding(@NonNull LinearLayout rootView,
      @NonNull TextView likeSentenceAnd, @NonNull TextView likeSentenceSuffix,
      @NonNull TextView likingAuthor1, @NonNull TextView likingAuthor2) {
    this.rootView = rootView;
    this.likeSentenceAnd = likeSentenceAnd;
    this.likeSentenceSuffix = likeSentenceSuffix;
    this.likingAuthor1 = likingAuthor1;
    this.likingAuthor2 = likingAuthor2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedItemHeadbandBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedItemHeadbandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when attaching. The parent still supplies layout
    // params, the view is added by hand just below, and the root returned is the layout itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.view_feed_item_headband, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedItemHeadbandBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out to one shared error path, where id still holds the id that was
    // missing.
    missingId: {
      id = R.id.like_sentence_and;
      TextView likeSentenceAnd = ViewBindings.findChildViewById(rootView, id);
      if (likeSentenceAnd == null) {
        break missingId;
      }

      id = R.id.like_sentence_suffix;
      TextView likeSentenceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (likeSentenceSuffix == null) {
        break missingId;
      }

      id = R.id.liking_author_1;
      TextView likingAuthor1 = ViewBindings.findChildViewById(rootView, id);
      if (likingAuthor1 == null) {
        break missingId;
      }

      id = R.id.liking_author_2;
      TextView likingAuthor2 = ViewBindings.findChildViewById(rootView, id);
      if (likingAuthor2 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout.
      return new ViewFeedItemHeadbandBinding((LinearLayout) rootView, likeSentenceAnd,
          likeSentenceSuffix, likingAuthor1, likingAuthor2);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, so the
    // message names, for example, like_sentence_suffix when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
