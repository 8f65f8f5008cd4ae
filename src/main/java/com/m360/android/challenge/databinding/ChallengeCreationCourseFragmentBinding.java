/*
 * Gives typed access to the widgets of the challenge_creation_course_fragment layout. Both inflate
 * overloads inflate that layout and pass the result to bind. bind finds six required child views
 * by ID and only then builds an instance, so every public field is non-null once an object exists.
 * getRoot returns the FrameLayout at the top of the layout.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.challenge.R;
import com.m360.android.design.list.PlaceholderView;

public final class ChallengeCreationCourseFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView coursesView;

  @NonNull
  public final PlaceholderView errorView;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final EditText searchEditText;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ChallengeCreationCourseFragmentBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentView, @NonNull RecyclerView coursesView, @NonNull PlaceholderView errorView, @NonNull ProgressBar loadingView, @NonNull Button nextButton, @NonNull EditText searchEditText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.coursesView = coursesView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.nextButton = nextButton;
    this.searchEditText = searchEditText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCreationCourseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root takes no layout params from a container and is left for
    // the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeCreationCourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets the inflater build the root's layout params from
    // the parent. It still returns the root itself rather than the parent, and the root is what
    // bind needs.
    View root = inflater.inflate(R.layout.challenge_creation_course_fragment, parent, false);
    // The root is attached by hand here, so a caller passing true must also pass a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCreationCourseFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so a break leaves id on the first missing
    // view. The lookups run in alphabetical order of ID name.
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.coursesView;
      RecyclerView coursesView = ViewBindings.findChildViewById(rootView, id);
      if (coursesView == null) {
        break missingId;
      }

      id = R.id.errorView;
      PlaceholderView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      EditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      // The cast needs the layout's top view to be a FrameLayout.
      return new ChallengeCreationCourseFragmentBinding((FrameLayout) rootView, contentView, coursesView, errorView, loadingView, nextButton, searchEditText);
    }
    // Example: if contentView is found but coursesView is not, id still holds R.id.coursesView and
    // the message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
