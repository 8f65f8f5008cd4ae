/*
 * Binds the correction detail screen's layout, R.layout.correction_detail_activity, to typed
 * fields. Both inflate overloads end in bind, which resolves twelve ids in declaration order and
 * only then calls the private constructor, so a built binding never holds a missing view. One of
 * those ids, the included header, is exposed through its own ValidationHeaderPartialBinding
 * instead of as a view. Any missing id aborts with a NullPointerException naming the resource.
 */
package com.m360.mobile.validations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.m360.android.design.list.PlaceholderView;
import com.m360.android.richtext.RichTextView;
import com.m360.mobile.validations.R;

public final class CorrectionDetailActivityBinding implements ViewBinding {
  /**
   * bind casts the View it is given to this type, so the layout's root must be a CoordinatorLayout
   * or bind throws ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RichTextView answerText;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final TextView courseNameText;

  @NonNull
  public final ImageButton failureButton;

  /**
   * Built by ValidationHeaderPartialBinding.bind from the view under R.id.header, so callers reach
   * the header's children through this nested binding.
   */
  @NonNull
  public final ValidationHeaderPartialBinding header;

  /**
   * findViewById returns a generic type that is cast on assignment, so a view of another class
   * under R.id.mediaContainer fails with ClassCastException during bind, not later.
   */
  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final PlaceholderView placeholderView;

  @NonNull
  public final RichTextView questionDescriptionText;

  @NonNull
  public final TextView questionTitleText;

  @NonNull
  public final ImageView resultIcon;

  @NonNull
  public final ImageButton successButton;

  @NonNull
  public final ViewFlipper viewFlipper;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever assigned null.
   */
  private CorrectionDetailActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RichTextView answerText, @NonNull NestedScrollView contentLayout,
      @NonNull TextView courseNameText, @NonNull ImageButton failureButton,
      @NonNull ValidationHeaderPartialBinding header, @NonNull FrameLayout mediaContainer,
      @NonNull PlaceholderView placeholderView, @NonNull RichTextView questionDescriptionText,
      @NonNull TextView questionTitleText, @NonNull ImageView resultIcon,
      @NonNull ImageButton successButton, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.contentLayout = contentLayout;
    this.courseNameText = courseNameText;
    this.failureButton = failureButton;
    this.header = header;
    this.mediaContainer = mediaContainer;
    this.placeholderView = placeholderView;
    this.questionDescriptionText = questionDescriptionText;
    this.questionTitleText = questionTitleText;
    this.resultIcon = resultIcon;
    this.successButton = successButton;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params and no attachment; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CorrectionDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root and not the parent; when
    // attachToParent is set, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.correction_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CorrectionDetailActivityBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The first view that is not found ends the block, leaving id set to that view's resource so
    // the code after the block can name it.
    missingId: {
      id = R.id.answerText;
      RichTextView answerText = rootView.findViewById(id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      NestedScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.courseNameText;
      TextView courseNameText = rootView.findViewById(id);
      if (courseNameText == null) {
        break missingId;
      }

      id = R.id.failureButton;
      ImageButton failureButton = rootView.findViewById(id);
      if (failureButton == null) {
        break missingId;
      }

      id = R.id.header;
      // The header view itself is only checked for presence; it is bound before mediaContainer is
      // searched, so a failure inside that nested bind comes before any later lookup.
      View header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }
      ValidationHeaderPartialBinding binding_header = ValidationHeaderPartialBinding.bind(header);

      id = R.id.mediaContainer;
      FrameLayout mediaContainer = rootView.findViewById(id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.placeholderView;
      PlaceholderView placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.questionDescriptionText;
      RichTextView questionDescriptionText = rootView.findViewById(id);
      if (questionDescriptionText == null) {
        break missingId;
      }

      id = R.id.questionTitleText;
      TextView questionTitleText = rootView.findViewById(id);
      if (questionTitleText == null) {
        break missingId;
      }

      id = R.id.resultIcon;
      ImageView resultIcon = rootView.findViewById(id);
      if (resultIcon == null) {
        break missingId;
      }

      id = R.id.successButton;
      ImageButton successButton = rootView.findViewById(id);
      if (successButton == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      return new CorrectionDetailActivityBinding((CoordinatorLayout) rootView, answerText,
          contentLayout, courseNameText, failureButton, binding_header, mediaContainer,
          placeholderView, questionDescriptionText, questionTitleText, resultIcon, successButton,
          viewFlipper);
    }
    // For example, a layout without mediaContainer gives a message ending in ":id/mediaContainer",
    // because id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
