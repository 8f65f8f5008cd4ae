/*
 * Exposes a layout whose FrameLayout root is also its only bound view, the correction body
 * container. Because of this, bind needs no id lookups and cannot report a missing child.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.m360.android.player.R;

public final class CorrectionDetailViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout correctionBodyContainer;

  private CorrectionDetailViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout correctionBodyContainer) {
    this.rootView = rootView;
    this.correctionBodyContainer = correctionBodyContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrectionDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrectionDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always receives the new root, not parent.
    View root = inflater.inflate(R.layout.correction_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrectionDetailViewBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is rejected here with the message rootView rather than
    // failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException. Both fields then refer to one
    // view, so correctionBodyContainer always equals getRoot().
    FrameLayout correctionBodyContainer = (FrameLayout) rootView;

    return new CorrectionDetailViewBinding((FrameLayout) rootView, correctionBodyContainer);
  }
}
