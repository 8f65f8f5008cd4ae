/*
 * Holds the views of the my-profile screen layout, whose root is a ScrollView. The views include
 * an edit button, a user header, an achievements container and five list items. inflate inflates
 * the layout and hands its root to bind. bind looks up eight ids in order and builds the holder
 * only when all are present; otherwise it throws a NullPointerException that names the first
 * missing id.
 */
package com.m360.android.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.list.ListItemView;
import com.m360.android.design.user.UserHeaderView;
import com.m360.android.profile.R;

/**
 * All fields are final and are assigned once by the private constructor, so a holder never has an
 * unset view.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout achievementsContainer;

  @NonNull
  public final ListItemView activity;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final ListItemView groups;

  @NonNull
  public final ListItemView settings;

  @NonNull
  public final ListItemView trainings;

  @NonNull
  public final UserHeaderView userHeader;

  @NonNull
  public final ListItemView validations;

  /**
   * Private; bind is the only caller and passes only views it has already checked for null.
   */
  private FragmentMyProfileBinding(@NonNull ScrollView rootView,
      @NonNull FrameLayout achievementsContainer, @NonNull ListItemView activity,
      @NonNull ImageView edit, @NonNull ListItemView groups, @NonNull ListItemView settings,
      @NonNull ListItemView trainings, @NonNull UserHeaderView userHeader,
      @NonNull ListItemView validations) {
    this.rootView = rootView;
    this.achievementsContainer = achievementsContainer;
    this.activity = activity;
    this.edit = edit;
    this.groups = groups;
    this.settings = settings;
    this.trainings = trainings;
    this.userHeader = userHeader;
    this.validations = validations;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing. The caller must attach getRoot itself, for
   * example by returning it as a fragment's view.
   */
  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays detached here so the inflater returns the ScrollView itself. The parent only
    // provides layout params.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is set before each lookup, so a null result breaks out with id still naming the missing
    // view.
    missingId: {
      id = R.id.achievementsContainer;
      FrameLayout achievementsContainer = rootView.findViewById(id);
      if (achievementsContainer == null) {
        break missingId;
      }

      id = R.id.activity;
      ListItemView activity = rootView.findViewById(id);
      if (activity == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = rootView.findViewById(id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.groups;
      ListItemView groups = rootView.findViewById(id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.settings;
      ListItemView settings = rootView.findViewById(id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.trainings;
      ListItemView trainings = rootView.findViewById(id);
      if (trainings == null) {
        break missingId;
      }

      id = R.id.userHeader;
      UserHeaderView userHeader = rootView.findViewById(id);
      if (userHeader == null) {
        break missingId;
      }

      id = R.id.validations;
      ListItemView validations = rootView.findViewById(id);
      if (validations == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless the layout root is a ScrollView. It
      // happens only after all eight lookups succeed.
      return new FragmentMyProfileBinding((ScrollView) rootView, achievementsContainer, activity,
          edit, groups, settings, trainings, userHeader, validations);
    }
    // For example, a missing settings view reports a resource name ending in "id/settings".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
