/*
 * Inflates a user header layout and fills it from a UserHeaderUiModel through setUiModel, showing
 * each optional text or social link only when its value is non-null. Link taps go to the listener,
 * which is read at tap time, so it may be set before or after binding.
 */
package com.m360.android.design.user

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m360.android.design.R
import com.m360.mobile.util.ui.setImage

class UserHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface Listener {
        fun onTwitterClick(twitterUrl: String)
        fun onLinkedInClick(linkedInUrl: String)
    }

    var listener: Listener? = null

    /**
     * Must stay above the view properties: initializers run in declaration order, so findViewById
     * needs the inflated layout first.
     */
    init {
        inflate(context, R.layout.view_user_header, this)
    }

    private val bannerImageView: ImageView = findViewById(R.id.banner)
    private val portraitImageView: ImageView = findViewById(R.id.portrait)
    private val nameView: TextView = findViewById(R.id.name)
    private val titleView: TextView = findViewById(R.id.title)
    private val twitterView: View = findViewById(R.id.twitter)
    private val linkedInView: View = findViewById(R.id.linkedIn)
    private val biographyView: TextView = findViewById(R.id.biography)

    /**
     * Can be called again to rebind; each call replaces both click handlers and resets the
     * optional views' visibility.
     */
    fun setUiModel(uiModel: UserHeaderUiModel) {
        bannerImageView.setImage(uiModel.bannerImage)
        portraitImageView.isVisible = true
        portraitImageView.setImage(uiModel.portraitImage)

        nameView.text = uiModel.name
        titleView.text = uiModel.title
        titleView.isVisible = uiModel.title != null

        twitterView.isVisible = uiModel.twitterUrl != null
        twitterView.setOnClickListener {
            // The !! holds because a gone view takes no clicks, and this view is gone whenever
            // twitterUrl is null.
            listener?.onTwitterClick(uiModel.twitterUrl!!)
        }

        linkedInView.isVisible = uiModel.linkedInUrl != null
        linkedInView.setOnClickListener {
            listener?.onLinkedInClick(uiModel.linkedInUrl!!)
        }

        biographyView.text = uiModel.biography
        biographyView.isGone = uiModel.biography == null
    }

}
