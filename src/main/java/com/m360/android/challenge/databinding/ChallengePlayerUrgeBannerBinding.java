/*
 * Holds typed references to the urge banner's text and three avatar images. inflate merges the
 * banner layout into a caller's parent and binds that parent, so the parent becomes the root. bind
 * finds the four children by ID in order. If a lookup fails, it throws and names the first absent
 * view.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.challenge.R;

public final class ChallengePlayerUrgeBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView userAvatar1;

  @NonNull
  public final ImageView userAvatar2;

  @NonNull
  public final ImageView userAvatar3;

  private ChallengePlayerUrgeBannerBinding(@NonNull View rootView, @NonNull TextView textView,
      @NonNull ImageView userAvatar1, @NonNull ImageView userAvatar2,
      @NonNull ImageView userAvatar3) {
    this.rootView = rootView;
    this.textView = textView;
    this.userAvatar1 = userAvatar1;
    this.userAvatar2 = userAvatar2;
    this.userAvatar3 = userAvatar3;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerUrgeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected explicitly because the @NonNull annotation is not enforced at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this call attaches the banner's views to parent, so parent, not a
    // new view, is the root passed to bind.
    inflater.inflate(R.layout.challenge_player_urge_banner, parent);
    return bind(parent);
  }

  @NonNull
  public static ChallengePlayerUrgeBannerBinding bind(@NonNull View rootView) {
    // When the block is left early, id holds the view that could not be found.
    int id;
    // Lookups stop at the first null. If userAvatar2 is absent, id is left as R.id.userAvatar2,
    // userAvatar3 is never searched, and the message below reports userAvatar2.
    missingId: {
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.userAvatar1;
      ImageView userAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar1 == null) {
        break missingId;
      }

      id = R.id.userAvatar2;
      ImageView userAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar2 == null) {
        break missingId;
      }

      id = R.id.userAvatar3;
      ImageView userAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar3 == null) {
        break missingId;
      }

      return new ChallengePlayerUrgeBannerBinding(rootView, textView, userAvatar1, userAvatar2,
          userAvatar3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
