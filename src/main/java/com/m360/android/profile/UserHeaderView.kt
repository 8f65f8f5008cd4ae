/*
 * A ConstraintLayout that inflates the user header layout and fills its banner, portrait, name,
 * title, social buttons and biography from a UserHeaderUiModel. Callers set listener and call
 * setUiModel on each new model, and the view passes Twitter and LinkedIn taps to the listener.
 */
package com.m360.android.profile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.m360.android.design.R
import com.m360.mobile.profile.ui.UserHeaderUiModel
import com.m360.mobile.util.ui.setImage

class UserHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Init blocks and property initializers run in declaration order, so the layout is
        // inflated before the findViewById fields below look up their views.
        inflate(context, R.layout.view_user_header, this)
    }

    var listener: Listener? = null

    private val bannerImageView = findViewById<ImageView>(R.id.banner)
    private val portraitImageView = findViewById<ImageView>(R.id.portrait)
    private val nameView = findViewById<TextView>(R.id.name)
    private val titleView = findViewById<TextView>(R.id.title)
    private val twitterView = findViewById<View>(R.id.twitter)
    private val linkedInView = findViewById<View>(R.id.linkedIn)
    private val biographyView = findViewById<TextView>(R.id.biography)

    fun setUiModel(uiModel: UserHeaderUiModel) {
        bannerImageView.setImage(uiModel.bannerImage)
        portraitImageView.isVisible = true
        portraitImageView.setImage(uiModel.portraitImage)
        nameView.text = uiModel.name
        titleView.text = uiModel.title
        // A null title hides the title row instead of leaving an empty line.
        titleView.isVisible = uiModel.title != null
        twitterView.isVisible = uiModel.twitterUrl != null
        // Each bind replaces the click listener, so a tap reports the URL of the latest model; the
        // !! relies on the button being hidden when that URL is null, and a tap with no listener
        // set is dropped.
        twitterView.setOnClickListener {
            listener?.onTwitterClick(uiModel.twitterUrl!!)
        }
        linkedInView.isVisible = uiModel.linkedInUrl != null
        linkedInView.setOnClickListener {
            listener?.onLinkedInClick(uiModel.linkedInUrl!!)
        }
        biographyView.text = uiModel.biography
        biographyView.isGone = uiModel.biography == null
    }

    /**
     * Receives the non-null profile URL of whichever social button was tapped.
     */
    interface Listener {
        fun onTwitterClick(twitterUrl: String)
        fun onLinkedInClick(linkedInUrl: String)
    }
}
