/*
 * Binds the bongo_correction_view layout to typed fields. inflate() creates the view tree and
 * calls bind(), which looks up the description media button, next button and question text by id
 * and throws if any is absent. The layout's root ConstraintLayout is exposed both through
 * getRoot() and as contentView.
 */
package com.m360.android.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.m360.android.design.NoMultiClickButton;
import com.m360.android.player.R;

public final class BongoCorrectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final Button descriptionMediaButton;

  @NonNull
  public final NoMultiClickButton nextButton;

  @NonNull
  public final TextView questionView;

  private BongoCorrectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentView, @NonNull Button descriptionMediaButton,
      @NonNull NoMultiClickButton nextButton, @NonNull TextView questionView) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.descriptionMediaButton = descriptionMediaButton;
    this.nextButton = nextButton;
    this.questionView = questionView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BongoCorrectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is left detached and no container supplies layout
    // params for its root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BongoCorrectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, and the view is added afterwards, so bind() always
    // receives the layout's own root rather than the parent; a non-null parent is required when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bongo_correction_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BongoCorrectionViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    ConstraintLayout contentView = (ConstraintLayout) rootView;

    int id;
    // Each step stores its id before searching, so after a break the id still holds the first
    // missing view; for example, a layout lacking nextButton reports that id's resource name.
    missingId: {
      id = R.id.descriptionMediaButton;
      Button descriptionMediaButton = ViewBindings.findChildViewById(rootView, id);
      if (descriptionMediaButton == null) {
        break missingId;
      }

      id = R.id.nextButton;
      NoMultiClickButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.questionView;
      TextView questionView = ViewBindings.findChildViewById(rootView, id);
      if (questionView == null) {
        break missingId;
      }

      return new BongoCorrectionViewBinding((ConstraintLayout) rootView, contentView,
          descriptionMediaButton, nextButton, questionView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
