// Binds question_viewer_fragment_older.xml, the layout of the older QuestionViewerFragment (player/elementviewer/view), with the older reactions bar.
package com.m360.android.player.elementviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.player.correction.forumhighlights.ui.ForumHighlightsView;
import com.m360.android.player.courseplayer.ui.reactions.bar.view.PlayerReactionsBar;
import com.m360.android.player.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * Exposes the question viewer layout's ConstraintLayout root and its four required children as
 * typed fields: the scroll content, the content container, the forum highlights and the reactions
 * bar. bind fills these fields once.
 */
public final class QuestionViewerFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ForumHighlightsView forumHighlightsView;

  /**
   * Typed as PlayerReactionsBar, so the view with id reactionsBar must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PlayerReactionsBar reactionsBar;

  private QuestionViewerFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull NestedScrollView content, @NonNull FrameLayout contentContainer, @NonNull ForumHighlightsView forumHighlightsView, @NonNull PlayerReactionsBar reactionsBar) {
    this.rootView = rootView;
    this.content = content;
    this.contentContainer = contentContainer;
    this.forumHighlightsView = forumHighlightsView;
    this.reactionsBar = reactionsBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionViewerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionViewerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, reaches bind. A requested
    // attach is done just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.question_viewer_fragment_older, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionViewerFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view, whose id the exception then
      // names.
      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.forumHighlightsView;
      ForumHighlightsView forumHighlightsView = ViewBindings.findChildViewById(rootView, id);
      if (forumHighlightsView == null) {
        break missingId;
      }

      id = R.id.reactionsBar;
      PlayerReactionsBar reactionsBar = ViewBindings.findChildViewById(rootView, id);
      if (reactionsBar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new QuestionViewerFragmentBinding((ConstraintLayout) rootView, content, contentContainer, forumHighlightsView, reactionsBar);
    }
    // The message carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
