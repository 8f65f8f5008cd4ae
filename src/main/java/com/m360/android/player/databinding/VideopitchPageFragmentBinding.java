/*
 * Binds the video pitch page layout to typed fields. The layout has a FrameLayout root holding a
 * scrolling content area, an error placeholder, a loader, a text view for an unavailable question
 * and a RecyclerView. Both inflate overloads produce the root and hand it to bind. bind looks up
 * the five children by ID in a fixed order and either returns a complete instance or throws for
 * the first child it cannot find. The loader is kept as a nested LoaderBinding built from its
 * view, while the other four children are stored as the views themselves.
 */
package com.m360.android.player.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.player.R;

public final class VideopitchPageFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorPlaceholderView;

  /**
   * A nested binding made from the loader view, so it is reached through the LoaderBinding type
   * rather than as a raw View.
   */
  @NonNull
  public final LoaderBinding loader;

  /**
   * Required like the other children: a layout without this TextView makes bind throw rather than
   * leave the field null.
   */
  @NonNull
  public final TextView questionUnavailableText;

  @NonNull
  public final RecyclerView videoPitchPageRecyclerView;

  private VideopitchPageFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView contentView, @NonNull PlaceholderView errorPlaceholderView,
      @NonNull LoaderBinding loader, @NonNull TextView questionUnavailableText,
      @NonNull RecyclerView videoPitchPageRecyclerView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.errorPlaceholderView = errorPlaceholderView;
    this.loader = loader;
    this.questionUnavailableText = questionUnavailableText;
    this.videoPitchPageRecyclerView = videoPitchPageRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideopitchPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideopitchPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the FrameLayout root rather than the parent.
    // bind depends on receiving that root.
    View root = inflater.inflate(R.layout.videopitch_page_fragment, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and it needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("NullSafetyHeuristic")
  @NonNull
  public static VideopitchPageFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is updated before each lookup, the value it holds when the block is left by break
    // identifies exactly which child was missing.
    missingId: {
      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderView;
      PlaceholderView errorPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderView == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested bind comes between the loader lookup and the questionUnavailableText lookup. If
      // it throws, neither later child is searched.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.questionUnavailableText;
      TextView questionUnavailableText = ViewBindings.findChildViewById(rootView, id);
      if (questionUnavailableText == null) {
        break missingId;
      }

      id = R.id.videoPitchPageRecyclerView;
      RecyclerView videoPitchPageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPitchPageRecyclerView == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if bind is given a root of another type.
      return new VideopitchPageFragmentBinding((FrameLayout) rootView, contentView,
          errorPlaceholderView, binding_loader, questionUnavailableText,
          videoPitchPageRecyclerView);
    }
    // Example: if contentView, errorPlaceholderView and loader are found but
    // questionUnavailableText is not, the message names questionUnavailableText and
    // videoPitchPageRecyclerView is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
