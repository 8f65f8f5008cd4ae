/*
 * Binds a screen layout with a FrameLayout root holding a search field, a RecyclerView, loading
 * and error views, a ComposeView banner, an action text and a next container with its text.
 * inflate creates the tree detached, optionally adds it to the parent, and delegates to bind,
 * which checks all nine children in declaration order. Any missing child aborts the whole binding
 * with a NullPointerException naming it, so callers never receive a partly filled binding.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.challenge.R;
import com.m360.android.design.list.PlaceholderView;

public final class ChallengeCreationGroupsFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ComposeView banner;

  @NonNull
  public final NestedScrollView contentView;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final RecyclerView groupsView;

  @NonNull
  public final LinearLayout loadingView;

  /**
   * nextButton is typed as LinearLayout rather than a Button, so only View and LinearLayout
   * methods are reachable on it without a cast.
   */
  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final TextView nextText;

  @NonNull
  public final EditText searchEditText;

  /**
   * The constructor is private, so instances come only from bind, which has already null-checked
   * every argument.
   */
  private ChallengeCreationGroupsFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView actionButton, @NonNull ComposeView banner,
      @NonNull NestedScrollView contentView, @NonNull PlaceholderView errorView,
      @NonNull RecyclerView groupsView, @NonNull LinearLayout loadingView,
      @NonNull LinearLayout nextButton, @NonNull TextView nextText,
      @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.banner = banner;
    this.contentView = contentView;
    this.errorView = errorView;
    this.groupsView = groupsView;
    this.loadingView = loadingView;
    this.nextButton = nextButton;
    this.nextText = nextText;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCreationGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeCreationGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent's layout params apply to the root without attaching it.
    // Attaching happens below only if requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.challenge_creation_groups_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCreationGroupsFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup overwrites id before its result is tested, so after a break, id is the first
    // missing view. For example, if banner is absent, contentView onward are never searched and
    // the message names banner.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.banner;
      ComposeView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.contentView;
      NestedScrollView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.groupsView;
      RecyclerView groupsView = ViewBindings.findChildViewById(rootView, id);
      if (groupsView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextText;
      TextView nextText = ViewBindings.findChildViewById(rootView, id);
      if (nextText == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type fails here with ClassCastException,
      // even though every lookup has already succeeded.
      return new ChallengeCreationGroupsFragmentBinding((FrameLayout) rootView, actionButton, banner,
          contentView, errorView, groupsView, loadingView, nextButton, nextText, searchEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
