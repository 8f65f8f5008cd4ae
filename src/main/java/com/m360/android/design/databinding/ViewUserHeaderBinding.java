/*
 * Binds the view_user_header layout into a container the caller supplies. Its only inflate
 * overload adds the layout's content straight into that parent, and the binding then treats the
 * parent as its root. bind looks up nine children beneath whatever view it receives and throws
 * with the first missing ID. Unlike the other bindings, rootView is typed View and never cast, so
 * any view type may serve as the root.
 */
package com.m360.android.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.m360.android.design.R;

public final class ViewUserHeaderBinding implements ViewBinding {
  /**
   * A plain View, because it is whatever bind received, which after inflate is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final View bannerOverlay;

  @NonNull
  public final TextView biography;

  @NonNull
  public final ImageView linkedIn;

  @NonNull
  public final TextView name;

  @NonNull
  public final ShapeableImageView portrait;

  @NonNull
  public final LinearLayout socialNetworkContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView twitter;

  private ViewUserHeaderBinding(@NonNull View rootView, @NonNull ImageView banner,
      @NonNull View bannerOverlay, @NonNull TextView biography, @NonNull ImageView linkedIn,
      @NonNull TextView name, @NonNull ShapeableImageView portrait,
      @NonNull LinearLayout socialNetworkContainer, @NonNull TextView title,
      @NonNull ImageView twitter) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerOverlay = bannerOverlay;
    this.biography = biography;
    this.linkedIn = linkedIn;
    this.name = name;
    this.portrait = portrait;
    this.socialNetworkContainer = socialNetworkContainer;
    this.title = title;
    this.twitter = twitter;
  }

  /**
   * Returns the view given to bind; after inflate that is the parent, not a view created by this
   * layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No detached or optional-parent variant exists, because the layout is always inflated into
   * parent. A null parent throws NullPointerException("parent") before any inflation.
   */
  @NonNull
  public static ViewUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the content to parent, so no addView
    // follows.
    inflater.inflate(R.layout.view_user_header, parent);
    // bind receives parent, so the nine lookups search beneath the caller's container and getRoot
    // returns that container.
    return bind(parent);
  }

  /**
   * Accepts any View without casting, and resolves banner through twitter in order beneath it,
   * stopping at the first one not found.
   */
  @NonNull
  public static ViewUserHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception naming its ID.
    int id;
    // id records each ID just before its lookup. For example, if banner, bannerOverlay and
    // biography are found but linkedIn is not, the exception names R.id.linkedIn and the five
    // later lookups are skipped.
    missingId: {
      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bannerOverlay;
      View bannerOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bannerOverlay == null) {
        break missingId;
      }

      id = R.id.biography;
      TextView biography = ViewBindings.findChildViewById(rootView, id);
      if (biography == null) {
        break missingId;
      }

      id = R.id.linkedIn;
      ImageView linkedIn = ViewBindings.findChildViewById(rootView, id);
      if (linkedIn == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.portrait;
      ShapeableImageView portrait = ViewBindings.findChildViewById(rootView, id);
      if (portrait == null) {
        break missingId;
      }

      id = R.id.socialNetworkContainer;
      LinearLayout socialNetworkContainer = ViewBindings.findChildViewById(rootView, id);
      if (socialNetworkContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      // rootView is stored as given. All nine children are non-null here because each null check
      // above would have broken out.
      return new ViewUserHeaderBinding(rootView, banner, bannerOverlay, biography, linkedIn, name,
          portrait, socialNetworkContainer, title, twitter);
    }
    // Runs only after a break, and converts the failing int ID to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
