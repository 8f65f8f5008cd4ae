/*
 * View binding for the challenge creation activity layout. inflate inflates the layout and passes
 * its root to bind, which looks up the three required children by id and wraps the header in its
 * own binding. If any child is missing, bind throws with a message naming the missing id.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.challenge.R;

public final class ChallengeCreationActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout creatingView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ChallengeCreationHeaderBinding header;

  private ChallengeCreationActivityBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout creatingView, @NonNull FrameLayout fragmentContainer, @NonNull ChallengeCreationHeaderBinding header) {
    this.rootView = rootView;
    this.creatingView = creatingView;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengeCreationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengeCreationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout params come from the parent, and the view is added
    // below only when asked.
    View root = inflater.inflate(R.layout.challenge_creation_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengeCreationActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the code after the block can name it.
    missingId: {
      id = R.id.creatingView;
      FrameLayout creatingView = ViewBindings.findChildViewById(rootView, id);
      if (creatingView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header view is wrapped by ChallengeCreationHeaderBinding.bind rather than stored as a
      // plain view.
      ChallengeCreationHeaderBinding binding_header = ChallengeCreationHeaderBinding.bind(header);

      // The root is cast to FrameLayout, so bind needs a root of that type.
      return new ChallengeCreationActivityBinding((FrameLayout) rootView, creatingView, fragmentContainer, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
