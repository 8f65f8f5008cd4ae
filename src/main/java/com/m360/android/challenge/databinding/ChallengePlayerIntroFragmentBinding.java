/*
 * Binds the challenge_player_intro_fragment layout: a LinearLayout root with a later button, a
 * start button, a ViewPager2 and a Material TabLayout. bind finds the four by ID and builds the
 * binding only when all are present. Connecting the pager and the tabs is left to the caller,
 * since this class only holds references.
 */
package com.m360.android.challenge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.m360.android.challenge.R;

public final class ChallengePlayerIntroFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button laterButton;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private; bind is the only place that supplies these four views.
   */
  private ChallengePlayerIntroFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button laterButton, @NonNull ViewPager2 pager, @NonNull Button startButton, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.laterButton = laterButton;
    this.pager = pager;
    this.startButton = startButton;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChallengePlayerIntroFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChallengePlayerIntroFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the inflater would return the parent, so the root is added
    // afterwards by hand instead.
    View root = inflater.inflate(R.layout.challenge_player_intro_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChallengePlayerIntroFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Checks run laterButton, pager, startButton, tabLayout. The first null stops the search and
    // leaves its ID in id.
    missingId: {
      id = R.id.laterButton;
      Button laterButton = ViewBindings.findChildViewById(rootView, id);
      if (laterButton == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The layout's top view must be a LinearLayout for this cast.
      return new ChallengePlayerIntroFragmentBinding((LinearLayout) rootView, laterButton, pager, startButton, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
