/*
 * Binds the challenge_list_activity layout: a LinearLayout root with a back image, a placeholder
 * view, a progress bar, a RecyclerView and a title text, each kept as a final field. All creation
 * goes through bind, which looks up the five views by ID one after another. It either builds the
 * binding with all of them or throws a NullPointerException naming the first one it could not
 * find.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.challenge.R;
import com.m360.android.design.list.PlaceholderView;

public final class ChallengeListActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Takes views already checked by bind; the constructor itself does no null checks.
   */
  private ChallengeListActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView backView, @NonNull PlaceholderView placeholderView, @NonNull ProgressBar progressView, @NonNull RecyclerView recyclerView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backView = backView;
    this.placeholderView = placeholderView;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, which keeps the return value as the layout root
    // that bind expects.
    View root = inflater.inflate(R.layout.challenge_list_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeListActivityBinding bind(@NonNull View rootView) {
    int id;
    // Example: if backView and placeholderView are found but progressView is not, id was last set
    // to R.id.progressView, so that is the ID reported.
    missingId: {
      id = R.id.backView;
      ImageView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = ViewBindings.findChildViewById(rootView, id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ChallengeListActivityBinding((LinearLayout) rootView, backView, placeholderView, progressView, recyclerView, titleView);
    }
    // getResourceName maps the ID back to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
