/*
 * A compound view showing a thumb icon and a like count that toggles its own state when tapped.
 * Setting likeCount shows or hides the count and formats it for the current locale. Setting liked
 * tints both the icon and the text with one color. Once a listener is set, each tap notifies it,
 * changes the count by one and flips liked, so the view updates without waiting on the listener.
 * The init block inflates the layout and finds the children before reading XML attributes, because
 * both setters write to those children.
 */
package com.m360.android.forum.ui.forum.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import com.m360.android.design.extensions.resolveAttribute
import com.m360.android.forum.R
import com.m360.android.util.extensions.getCurrentLocale
import java.text.NumberFormat

class LikeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0,
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val thumbImageView: ImageView
    private val likeCountTextView: TextView

    var likeCount: Int = 0
        set(value) {
            field = value
            // A count of zero or below hides the text entirely.
            likeCountTextView.visibility = if (value > 0) View.VISIBLE else View.GONE
            // The locale's grouping applies, so 1234 may show as "1,234" in one locale and "1 234"
            // in another.
            val numberFormat = NumberFormat.getInstance(context.resources.configuration.getCurrentLocale())
            likeCountTextView.text = numberFormat.format(likeCount)
        }

    var liked: Boolean = false
        set(value) {
            field = value
            // When liked, the theme attribute colorControlActivated is resolved to a color
            // resource id; otherwise the fixed silverChalice color is used.
            val color = ContextCompat.getColor(
                context,
                if (value) context.resolveAttribute(R.attr.colorControlActivated).resourceId
                else R.color.silverChalice
            )
            thumbImageView.imageTintList = ColorStateList.valueOf(color)
            likeCountTextView.setTextColor(color)
        }

    var listener: Listener? = null
        set(value) {
            field = value
            // A null listener removes the click handler, so taps do nothing.
            value?.let { listener ->
                setOnClickListener {
                    // The listener is called before the count changes. Going through the likeCount
                    // setter keeps visibility in step: a liked view with 1 like becomes 0 on tap
                    // and hides its text.
                    if (liked) {
                        listener.onUnlike()
                        likeCount -= 1
                    } else {
                        listener.onLike()
                        likeCount += 1
                    }
                    liked = !liked
                }
            } ?: setOnClickListener(null)
        }

    init {
        inflate(context, R.layout.view_like, this)
        thumbImageView = findViewById(R.id.thumb)
        likeCountTextView = findViewById(R.id.like_count)
        // attrs is present only when the view is inflated from XML; the TypedArray is recycled
        // after both values are read.
        attrs?.let {
            val attributes = resources.obtainAttributes(attrs, R.styleable.LikeView)
            liked = attributes.getBoolean(R.styleable.LikeView_liked, false)
            likeCount = attributes.getInt(R.styleable.LikeView_likeCount, 0)
            attributes.recycle()
        }
    }

    interface Listener {
        fun onLike()
        fun onUnlike()
    }
}
