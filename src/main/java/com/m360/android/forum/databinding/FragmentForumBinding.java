/*
 * View binding for the forum fragment layout. inflate loads R.layout.fragment_forum, and bind
 * finds its nine required views by ID and stores them in final public fields, so the fragment
 * reaches each without further lookups. bind checks the views in field order and throws on the
 * first one absent, naming it by resource name. The root must be a RelativeLayout; it is not
 * searched for but cast and kept as rootView.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.AttachmentView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.forum.R;
import com.m360.android.forum.ui.createpost.view.CreatePostBar;

public final class FragmentForumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AttachmentView attachment;

  @NonNull
  public final ImageView closeReply;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies bind.
   */
  @NonNull
  public final View closeReplyGuide;

  @NonNull
  public final CreatePostBar createPostBar;

  @NonNull
  public final ConstraintLayout createPostBarContainer;

  @NonNull
  public final RecyclerView mentionSuggestions;

  @NonNull
  public final PlaceholderView placeholder;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Private, so a binding exists only after bind has found all nine views.
   */
  private FragmentForumBinding(@NonNull RelativeLayout rootView,
      @NonNull AttachmentView attachment, @NonNull ImageView closeReply,
      @NonNull View closeReplyGuide, @NonNull CreatePostBar createPostBar,
      @NonNull ConstraintLayout createPostBarContainer,
      @NonNull RecyclerView mentionSuggestions, @NonNull PlaceholderView placeholder,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.attachment = attachment;
    this.closeReply = closeReply;
    this.closeReplyGuide = closeReplyGuide;
    this.createPostBar = createPostBar;
    this.createPostBarContainer = createPostBarContainer;
    this.mentionSuggestions = mentionSuggestions;
    this.placeholder = placeholder;
    this.recycler = recycler;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root is left detached and is inflated
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attaching, so the returned view is the layout's own root and not
    // the parent. Otherwise bind would search from the parent and cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_forum, parent, false);
    // When this is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForumBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the missing view. For
    // example, if closeReplyGuide is absent, attachment and closeReply are found, the third lookup
    // returns null, and the message names closeReplyGuide.
    missingId: {
      id = R.id.attachment;
      // A view with the right ID but a different class makes this assignment throw
      // ClassCastException instead of taking the break.
      AttachmentView attachment = rootView.findViewById(id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.closeReply;
      ImageView closeReply = rootView.findViewById(id);
      if (closeReply == null) {
        break missingId;
      }

      id = R.id.closeReplyGuide;
      View closeReplyGuide = rootView.findViewById(id);
      if (closeReplyGuide == null) {
        break missingId;
      }

      id = R.id.createPostBar;
      CreatePostBar createPostBar = rootView.findViewById(id);
      if (createPostBar == null) {
        break missingId;
      }

      id = R.id.createPostBarContainer;
      ConstraintLayout createPostBarContainer = rootView.findViewById(id);
      if (createPostBarContainer == null) {
        break missingId;
      }

      id = R.id.mentionSuggestions;
      RecyclerView mentionSuggestions = rootView.findViewById(id);
      if (mentionSuggestions == null) {
        break missingId;
      }

      id = R.id.placeholder;
      PlaceholderView placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root cast happens only here, after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException only when all nine views are present.
      return new FragmentForumBinding((RelativeLayout) rootView, attachment, closeReply,
          closeReplyGuide, createPostBar, createPostBarContainer, mentionSuggestions, placeholder,
          recycler, swipeRefreshLayout);
    }
    // Only a break reaches this line; the numeric ID is turned into its resource name so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
