/*
 * Binds the 28 child views of the create_post_activity layout, whose root is a FrameLayout, into
 * public final fields, so a screen needs no findViewById calls of its own. Either inflate overload
 * produces the root and passes it to bind. bind checks each id in field declaration order and
 * stops at the first one missing, throwing NullPointerException with its resource name; otherwise
 * it passes every reference to the private constructor. No field aliases the root, so the root is
 * reachable only through getRoot. There are no included sub-layouts, and every reference is a
 * plain view.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.AttachmentView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.forum.R;

public final class CreatePostActivityBinding implements ViewBinding {
  /**
   * Outermost view of the layout. bind obtains it by casting, never by id lookup, and exposes it
   * only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addFileButton;

  @NonNull
  public final ImageView addPictureButton;

  @NonNull
  public final ImageView addVideoButton;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * Found by id and cast to AttachmentView; bind does not configure it, so any setup falls to the
   * code holding this binding.
   */
  @NonNull
  public final AttachmentView attachmentView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout buttonBar;

  /**
   * A ComposeView shows nothing until Compose content is set on it.
   */
  @NonNull
  public final ComposeView composeViewForBanner;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Typed as PlaceholderView on lookup; like attachmentView, bind does not configure it and only
   * checks that it exists.
   */
  @NonNull
  public final PlaceholderView errorPlaceholderView;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final TextView groupView;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * A RecyclerView lays out no items until a layout manager and an adapter are attached, and bind
   * sets neither.
   */
  @NonNull
  public final RecyclerView mentionSuggestionsView;

  @NonNull
  public final EditText messageView;

  @NonNull
  public final CheckBox pinCheckBox;

  @NonNull
  public final ConstraintLayout pinView;

  @NonNull
  public final TextView pinning;

  @NonNull
  public final TextView publishButton;

  @NonNull
  public final ImageView publishIcon;

  @NonNull
  public final TextView publishedSubtitle;

  @NonNull
  public final TextView publishedTitle;

  @NonNull
  public final ConstraintLayout publishedView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ShapeableImageView userImageView;

  private CreatePostActivityBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addFileButton, @NonNull ImageView addPictureButton,
      @NonNull ImageView addVideoButton, @NonNull AppBarLayout appBarLayout,
      @NonNull AttachmentView attachmentView, @NonNull ImageView backButton,
      @NonNull RelativeLayout buttonBar, @NonNull ComposeView composeViewForBanner,
      @NonNull ConstraintLayout contentLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull PlaceholderView errorPlaceholderView, @NonNull TextView errorView,
      @NonNull TextView groupView, @NonNull FrameLayout loadingView,
      @NonNull RecyclerView mentionSuggestionsView, @NonNull EditText messageView,
      @NonNull CheckBox pinCheckBox, @NonNull ConstraintLayout pinView, @NonNull TextView pinning,
      @NonNull TextView publishButton, @NonNull ImageView publishIcon,
      @NonNull TextView publishedSubtitle, @NonNull TextView publishedTitle,
      @NonNull ConstraintLayout publishedView, @NonNull ScrollView scrollView,
      @NonNull TextView subtitleView, @NonNull TextView titleView,
      @NonNull ShapeableImageView userImageView) {
    this.rootView = rootView;
    this.addFileButton = addFileButton;
    this.addPictureButton = addPictureButton;
    this.addVideoButton = addVideoButton;
    this.appBarLayout = appBarLayout;
    this.attachmentView = attachmentView;
    this.backButton = backButton;
    this.buttonBar = buttonBar;
    this.composeViewForBanner = composeViewForBanner;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.errorPlaceholderView = errorPlaceholderView;
    this.errorView = errorView;
    this.groupView = groupView;
    this.loadingView = loadingView;
    this.mentionSuggestionsView = mentionSuggestionsView;
    this.messageView = messageView;
    this.pinCheckBox = pinCheckBox;
    this.pinView = pinView;
    this.pinning = pinning;
    this.publishButton = publishButton;
    this.publishIcon = publishIcon;
    this.publishedSubtitle = publishedSubtitle;
    this.publishedTitle = publishedTitle;
    this.publishedView = publishedView;
    this.scrollView = scrollView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.userImageView = userImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root gets default layout params and is not attached. The caller must place
   * getRoot() itself, for example through setContentView.
   */
  @NonNull
  public static CreatePostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreatePostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is fixed at false, so a non-null parent only contributes layout params.
    // Attaching happens through the addView call below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.create_post_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts an already inflated root. A missing child stops the work at that id, so an early
   * failure does not report later missing ids.
   */
  @NonNull
  public static CreatePostActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each check below either assigns the next id and continues, or breaks out of this block, so
    // id names the view that failed.
    missingId: {
      id = R.id.addFileButton;
      // The generic lookup is cast to ImageView on assignment. An id on an incompatible view class
      // throws ClassCastException here instead of reaching the null check.
      ImageView addFileButton = ViewBindings.findChildViewById(rootView, id);
      if (addFileButton == null) {
        break missingId;
      }

      id = R.id.addPictureButton;
      ImageView addPictureButton = ViewBindings.findChildViewById(rootView, id);
      if (addPictureButton == null) {
        break missingId;
      }

      id = R.id.addVideoButton;
      ImageView addVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (addVideoButton == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attachmentView;
      AttachmentView attachmentView = ViewBindings.findChildViewById(rootView, id);
      if (attachmentView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      RelativeLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.composeViewForBanner;
      ComposeView composeViewForBanner = ViewBindings.findChildViewById(rootView, id);
      if (composeViewForBanner == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      // Found among the descendants of the root rather than taken from the root, because the root
      // here is a FrameLayout; the same applies to contentLayout above.
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.errorPlaceholderView;
      PlaceholderView errorPlaceholderView = ViewBindings.findChildViewById(rootView, id);
      if (errorPlaceholderView == null) {
        break missingId;
      }

      id = R.id.errorView;
      TextView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.groupView;
      TextView groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mentionSuggestionsView;
      RecyclerView mentionSuggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (mentionSuggestionsView == null) {
        break missingId;
      }

      id = R.id.messageView;
      // Cast to EditText on assignment; any view with this id that is not an EditText subclass
      // fails here with ClassCastException.
      EditText messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.pinCheckBox;
      // Cast to CheckBox on assignment, with the same ClassCastException rule as the other typed
      // lookups.
      CheckBox pinCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (pinCheckBox == null) {
        break missingId;
      }

      id = R.id.pinView;
      ConstraintLayout pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.pinning;
      TextView pinning = ViewBindings.findChildViewById(rootView, id);
      if (pinning == null) {
        break missingId;
      }

      id = R.id.publishButton;
      TextView publishButton = ViewBindings.findChildViewById(rootView, id);
      if (publishButton == null) {
        break missingId;
      }

      id = R.id.publishIcon;
      ImageView publishIcon = ViewBindings.findChildViewById(rootView, id);
      if (publishIcon == null) {
        break missingId;
      }

      id = R.id.publishedSubtitle;
      TextView publishedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (publishedSubtitle == null) {
        break missingId;
      }

      id = R.id.publishedTitle;
      TextView publishedTitle = ViewBindings.findChildViewById(rootView, id);
      if (publishedTitle == null) {
        break missingId;
      }

      id = R.id.publishedView;
      ConstraintLayout publishedView = ViewBindings.findChildViewById(rootView, id);
      if (publishedView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // Cast to ScrollView on assignment; a view with this id of another class throws
      // ClassCastException rather than being reported as missing.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ShapeableImageView userImageView = ViewBindings.findChildViewById(rootView, id);
      if (userImageView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all 28 lookups have succeeded, so a root
      // of another type throws ClassCastException at this point.
      return new CreatePostActivityBinding((FrameLayout) rootView, addFileButton, addPictureButton,
          addVideoButton, appBarLayout, attachmentView, backButton, buttonBar, composeViewForBanner,
          contentLayout, coordinatorLayout, errorPlaceholderView, errorView, groupView, loadingView,
          mentionSuggestionsView, messageView, pinCheckBox, pinView, pinning, publishButton,
          publishIcon, publishedSubtitle, publishedTitle, publishedView, scrollView, subtitleView,
          titleView, userImageView);
    }
    // Only the first missing view in lookup order is reported; for example, a layout lacking both
    // backButton and titleView produces a message naming backButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
