/*
 * View binding for the create-post activity layout. It inflates R.layout.activity_create_post,
 * looks up each view the screen uses by ID, and exposes them as final fields so callers avoid
 * repeated lookups. Both inflate paths end in bind, which checks the required views in a fixed
 * order and throws on the first one absent from the layout. The root must be a CoordinatorLayout,
 * and that same root object is held both as rootView and as the public coordinatorLayout field.
 */
package com.m360.android.forum.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.m360.android.design.AttachmentView;
import com.m360.android.design.list.PlaceholderView;
import com.m360.android.forum.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityCreatePostBinding implements ViewBinding {
  /**
   * This is the inflated root that getRoot returns; it is the same object as coordinatorLayout,
   * because bind passes the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView addFile;

  @NonNull
  public final ImageView addPicture;

  @NonNull
  public final ImageView addVideo;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final AttachmentView attachment;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout buttonBar;

  @NonNull
  public final MentionsEditText content;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not looked up by ID: bind casts the root view itself into this field.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView error;

  @NonNull
  public final PlaceholderView errorPlaceholder;

  @NonNull
  public final TextView group;

  @NonNull
  public final FrameLayout loading;

  @NonNull
  public final RecyclerView mentionSuggestions;

  @NonNull
  public final TextView publish;

  @NonNull
  public final ImageView publishIcon;

  @NonNull
  public final ConstraintLayout published;

  @NonNull
  public final TextView publishedSubtitle;

  @NonNull
  public final TextView publishedTitle;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RoundedImageView userImage;

  /**
   * Private, so an instance is made only by bind, after every view has been found non-null.
   */
  private ActivityCreatePostBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView addFile,
      @NonNull ImageView addPicture, @NonNull ImageView addVideo,
      @NonNull AppBarLayout appBarLayout, @NonNull AttachmentView attachment,
      @NonNull ImageView back, @NonNull RelativeLayout buttonBar,
      @NonNull MentionsEditText content, @NonNull ConstraintLayout contentLayout,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView error,
      @NonNull PlaceholderView errorPlaceholder, @NonNull TextView group,
      @NonNull FrameLayout loading, @NonNull RecyclerView mentionSuggestions,
      @NonNull TextView publish, @NonNull ImageView publishIcon,
      @NonNull ConstraintLayout published, @NonNull TextView publishedSubtitle,
      @NonNull TextView publishedTitle, @NonNull ScrollView scrollView,
      @NonNull TextView subtitle, @NonNull TextView title, @NonNull RoundedImageView userImage) {
    this.rootView = rootView;
    this.addFile = addFile;
    this.addPicture = addPicture;
    this.addVideo = addVideo;
    this.appBarLayout = appBarLayout;
    this.attachment = attachment;
    this.back = back;
    this.buttonBar = buttonBar;
    this.content = content;
    this.contentLayout = contentLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.error = error;
    this.errorPlaceholder = errorPlaceholder;
    this.group = group;
    this.loading = loading;
    this.mentionSuggestions = mentionSuggestions;
    this.publish = publish;
    this.publishIcon = publishIcon;
    this.published = published;
    this.publishedSubtitle = publishedSubtitle;
    this.publishedTitle = publishedTitle;
    this.scrollView = scrollView;
    this.subtitle = subtitle;
    this.title = title;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and the layout's root gets no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreatePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching. That way inflate returns the layout's own
    // root rather than the parent, which bind needs, and attaching is done by hand afterwards.
    View root = inflater.inflate(R.layout.activity_create_post, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreatePostBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block so its ID can be reported.
    int id;
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    // For example, if addFile, addPicture and addVideo are found but appBarLayout is not, id is
    // R.id.appBarLayout when the block is left.
    missingId: {
      id = R.id.addFile;
      // findViewById searches the root and its descendants, and null means no view has this ID. A
      // view that has the ID but a different class makes the typed assignment throw
      // ClassCastException instead of taking the break.
      ImageView addFile = rootView.findViewById(id);
      if (addFile == null) {
        break missingId;
      }

      id = R.id.addPicture;
      ImageView addPicture = rootView.findViewById(id);
      if (addPicture == null) {
        break missingId;
      }

      id = R.id.addVideo;
      ImageView addVideo = rootView.findViewById(id);
      if (addVideo == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.attachment;
      AttachmentView attachment = rootView.findViewById(id);
      if (attachment == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      RelativeLayout buttonBar = rootView.findViewById(id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.content;
      MentionsEditText content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A layout whose root is not a CoordinatorLayout
      // fails here with ClassCastException, but only after the first nine lookups succeed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.error;
      TextView error = rootView.findViewById(id);
      if (error == null) {
        break missingId;
      }

      id = R.id.errorPlaceholder;
      PlaceholderView errorPlaceholder = rootView.findViewById(id);
      if (errorPlaceholder == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = R.id.loading;
      FrameLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mentionSuggestions;
      RecyclerView mentionSuggestions = rootView.findViewById(id);
      if (mentionSuggestions == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = rootView.findViewById(id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.publishIcon;
      ImageView publishIcon = rootView.findViewById(id);
      if (publishIcon == null) {
        break missingId;
      }

      id = R.id.published;
      ConstraintLayout published = rootView.findViewById(id);
      if (published == null) {
        break missingId;
      }

      id = R.id.publishedSubtitle;
      TextView publishedSubtitle = rootView.findViewById(id);
      if (publishedSubtitle == null) {
        break missingId;
      }

      id = R.id.publishedTitle;
      TextView publishedTitle = rootView.findViewById(id);
      if (publishedTitle == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.userImage;
      RoundedImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      // Reached only when all 23 lookups and the root cast have succeeded; the root is cast once
      // more for the rootView parameter.
      return new ActivityCreatePostBinding((CoordinatorLayout) rootView, addFile, addPicture,
          addVideo, appBarLayout, attachment, back, buttonBar, content, contentLayout,
          coordinatorLayout, error, errorPlaceholder, group, loading, mentionSuggestions, publish,
          publishIcon, published, publishedSubtitle, publishedTitle, scrollView, subtitle, title,
          userImage);
    }
    // Only a break reaches this line. getResourceName turns the numeric ID into its full
    // package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never get a binding with
    // an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
