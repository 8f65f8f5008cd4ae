/*
 * Gives typed access to the profile activity layout, a FrameLayout root holding a back ImageButton
 * and a FragmentContainerView. The inflate overloads inflate that layout and hand the root to
 * bind. bind requires both children and throws an exception naming the first one it cannot find.
 */
package com.m360.android.profile.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.profile.R;

public final class MyProfileActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton back;

  /**
   * The field name differs from its layout ID, fragment_container_view. bind looks the view up by
   * that ID.
   */
  @NonNull
  public final FragmentContainerView fragmentContainerView;

  private MyProfileActivityBinding(@NonNull FrameLayout rootView, @NonNull ImageButton back,
      @NonNull FragmentContainerView fragmentContainerView) {
    this.rootView = rootView;
    this.back = back;
    this.fragmentContainerView = fragmentContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the FrameLayout root, which is what the
    // later cast in bind needs.
    View root = inflater.inflate(R.layout.my_profile_activity, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("NullSafetyHeuristic")
  @NonNull
  public static MyProfileActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // back is checked before the container. If both are missing, only back is reported, because id
    // still holds its ID when the block is left.
    missingId: {
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.fragment_container_view;
      FragmentContainerView fragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when both children are
      // present.
      return new MyProfileActivityBinding((FrameLayout) rootView, back, fragmentContainerView);
    }
    // Example: if back is found but the container is not, id is R.id.fragment_container_view and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
