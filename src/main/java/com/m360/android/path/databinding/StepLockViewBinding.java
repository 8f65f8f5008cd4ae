/*
 * Gives typed access to the step_lock_view layout: the inflate overloads build the tree and pass
 * its root to bind, which finds the single required child, lockTextView, and wraps it with the
 * root, or throws naming the missing id. The root is cast to LinearLayout without a check, so any
 * other root type fails in bind.
 */
package com.m360.android.path.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.m360.android.path.R;

public final class StepLockViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lockTextView;

  private StepLockViewBinding(@NonNull LinearLayout rootView, @NonNull TextView lockTextView) {
    this.rootView = rootView;
    this.lockTextView = lockTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepLockViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepLockViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; addView attaches afterwards, and
    // asking to attach with a null parent fails there.
    View root = inflater.inflate(R.layout.step_lock_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepLockViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lockTextView;
      TextView lockTextView = ViewBindings.findChildViewById(rootView, id);
      if (lockTextView == null) {
        break missingId;
      }

      return new StepLockViewBinding((LinearLayout) rootView, lockTextView);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
