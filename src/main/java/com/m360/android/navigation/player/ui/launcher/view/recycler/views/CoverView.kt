/*
 * Draws a course cover header: a FrameLayout that inflates view_cover, keeps references to its
 * child views and fills them from a CoverViewUiModel through show. Callers steer it through three
 * properties whose setters push each value straight into a child: a back-button callback, the
 * overlay's alpha, and a top inset added to a fixed margin on the back button. The child views are
 * the only state, and show can be called again to refill them.
 */
package com.m360.android.navigation.player.ui.launcher.view.recycler.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.m360.android.R
import com.m360.android.design.setResourceOrHide
import com.m360.android.util.ui.DpPxUtils

class CoverView : FrameLayout {

  companion object {
    /**
     * Pixel value of 24 dp, computed once in the companion and added to every top inset.
     */
    private val DEFAULT_TOP_MARGIN = DpPxUtils.convertDpToPixel(24f)
  }

  private val coverImageView: ImageView
  private val overlayView: View
  private val courseTitleView: TextView
  private val backButton: ImageView
  private val authorAvatar: ImageView
  private val authorNameView: TextView
  private val externalContentLabelView: ImageView

  var onBackButtonClicked: (() -> Unit)? = null
    set(value) {
      field = value
      // Each assignment replaces the back button's click listener, and the lambda captures the new
      // value, so assigning null leaves a listener that does nothing.
      backButton.setOnClickListener { value?.invoke() }
    }

  var overlayOpacity: Float = 0f
    set(value) {
      field = value
      // Alpha runs from 0 (overlay invisible) to 1 (fully opaque).
      overlayView.alpha = value
    }

  var topInset: Float = 0f
    set(value) {
      field = value
      // This cast throws unless the back button's parent in view_cover is a ConstraintLayout.
      val params = backButton.layoutParams as ConstraintLayout.LayoutParams
      // The inset is added to the fixed margin and truncated, e.g. an inset of 33.7 plus a
      // 72-pixel margin gives 105.
      params.topMargin = (value + DEFAULT_TOP_MARGIN).toInt()
      // Setting the params back makes the view lay itself out again with the new margin.
      backButton.layoutParams = params
    }

  constructor(context: Context) : super(context) {
    // Inflation must come before the lookups, since the children only exist once view_cover is
    // attached to this frame.
    inflate(context, R.layout.view_cover, this)

    coverImageView = findViewById(R.id.coverImageView)
    overlayView = findViewById(R.id.overlayView)
    courseTitleView = findViewById(R.id.courseTitleView)
    backButton = findViewById(R.id.backButton)
    authorAvatar = findViewById(R.id.authorAvatar)
    authorNameView = findViewById(R.id.authorNameView)
    externalContentLabelView = findViewById(R.id.externalContentLabel)
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    inflate(context, R.layout.view_cover, this)

    coverImageView = findViewById(R.id.coverImageView)
    overlayView = findViewById(R.id.overlayView)
    courseTitleView = findViewById(R.id.courseTitleView)
    backButton = findViewById(R.id.backButton)
    authorAvatar = findViewById(R.id.authorAvatar)
    authorNameView = findViewById(R.id.authorNameView)
    externalContentLabelView = findViewById(R.id.externalContentLabel)
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    inflate(context, R.layout.view_cover, this)

    coverImageView = findViewById(R.id.coverImageView)
    overlayView = findViewById(R.id.overlayView)
    courseTitleView = findViewById(R.id.courseTitleView)
    backButton = findViewById(R.id.backButton)
    authorAvatar = findViewById(R.id.authorAvatar)
    authorNameView = findViewById(R.id.authorNameView)
    externalContentLabelView = findViewById(R.id.externalContentLabel)
  }

  // Returns null when the model has no author image.
  fun show(model: CoverViewUiModel): Unit? {
    model.courseCoverImage.showInto(coverImageView)
    courseTitleView.text = model.courseTitle
    authorNameView.text = model.authorName
    externalContentLabelView.setResourceOrHide(model.externalContentLabel)
    return model.authorImage?.showInto(authorAvatar)
  }
}
