/*
 * Gives typed, non-null references to the views of the older course layout. inflate builds the
 * layout and hands its root to bind. bind looks up each view by id and either returns a binding
 * that holds them all or throws, naming the first id it could not find. The root must be a
 * CoordinatorLayout, since bind casts it to one.
 */
package com.m360.android.navigation.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.R;
import com.m360.android.design.module.ModuleView;
import com.m360.android.offline.ui.DownloadView;
import com.m360.android.richtext.RichTextView;

/**
 * Binds R.layout.course_fragment_older, the layout of the older course screen
 * (navigation/course/view/CourseFragment): the views of the current course_fragment plus the
 * description sheet (bottomSheet, headerView, closeView, descriptionView).
 */
public final class CourseFragmentBinding implements ViewBinding {
  /**
   * The layout's root, handed out only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final RichTextView descriptionView;

  @NonNull
  public final DownloadView downloadView;

  @NonNull
  public final RecyclerView elementsView;

  @NonNull
  public final FrameLayout headerView;

  @NonNull
  public final Button languageView;

  @NonNull
  public final ModuleView moduleView;

  @NonNull
  public final TextView startTextView;

  @NonNull
  public final LinearLayout startView;

  /**
   * Private, so bind is the only way to get an instance, and every field is set to a view it
   * found.
   */
  private CourseFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull ImageView closeView,
      @NonNull RichTextView descriptionView, @NonNull DownloadView downloadView,
      @NonNull RecyclerView elementsView, @NonNull FrameLayout headerView,
      @NonNull Button languageView, @NonNull ModuleView moduleView,
      @NonNull TextView startTextView, @NonNull LinearLayout startView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.closeView = closeView;
    this.descriptionView = descriptionView;
    this.downloadView = downloadView;
    this.elementsView = elementsView;
    this.headerView = headerView;
    this.languageView = languageView;
    this.moduleView = moduleView;
    this.startTextView = startTextView;
    this.startView = startView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout type rather than View, which narrows the ViewBinding contract.
    return rootView;
  }

  @NonNull
  public static CourseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and adding the root afterwards means bind gets the
    // layout's own root either way; with attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.course_fragment_older, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseFragmentBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so the code after the block can name the one that was
    // missing.
    int id;
    // Any break leaves the labelled block and skips the return, reaching the throw below.
    missingId: {
      id = R.id.bottomSheet;
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // one that comes first here.
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      RichTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.downloadView;
      DownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.elementsView;
      RecyclerView elementsView = ViewBindings.findChildViewById(rootView, id);
      if (elementsView == null) {
        break missingId;
      }

      id = R.id.headerView;
      FrameLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.languageView;
      Button languageView = ViewBindings.findChildViewById(rootView, id);
      if (languageView == null) {
        break missingId;
      }

      id = R.id.moduleView;
      ModuleView moduleView = ViewBindings.findChildViewById(rootView, id);
      if (moduleView == null) {
        break missingId;
      }

      id = R.id.startTextView;
      TextView startTextView = ViewBindings.findChildViewById(rootView, id);
      if (startTextView == null) {
        break missingId;
      }

      id = R.id.startView;
      LinearLayout startView = ViewBindings.findChildViewById(rootView, id);
      if (startView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CoordinatorLayout, even when every child
      // was found.
      return new CourseFragmentBinding((CoordinatorLayout) rootView, bottomSheet, closeView,
          descriptionView, downloadView, elementsView, headerView, languageView, moduleView,
          startTextView, startView);
    }
    // getResourceName gives the full package:type/entry name of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
