/*
 * Card showing one highlighted forum message with its author, job, elapsed time, body, and like
 * and reply counts. Values from styled XML attributes are applied at construction, while bind
 * fills every field from a ForumHighlightUiModel at runtime. Taps are forwarded to three
 * replaceable callbacks, so callers assign replyClicked, likeClicked and authorClicked rather than
 * attaching their own listeners. A liked or replied state tints the matching icon and count white.
 */
package com.m360.android.design.forumhighlights

import android.content.Context
import android.content.res.TypedArray
import android.graphics.PorterDuff
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.m360.android.design.R
import com.m360.android.design.databinding.ViewForumHighlightedMessageBinding
import com.m360.android.util.extensions.getCurrentLocale
import com.m360.mobile.design.forumhighlights.ForumHighlightUiModel
import com.m360.mobile.util.ui.setImage

import java.text.NumberFormat

class ForumHighlightView(context: Context, attrs: AttributeSet) : CardView(context, attrs) {
    private val binding = ViewForumHighlightedMessageBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * The callbacks start as no-ops. Because the listeners read these properties at click time, a
     * callback assigned after construction still takes effect.
     */
    var replyClicked: () -> Unit = { }
    var likeClicked: () -> Unit = { }
    var authorClicked: () -> Unit = { }

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ForumHighlightView)
        setupAttributes(attributes, context)
        setupListeners()
    }

    /**
     * Only the avatar, name, message, counts and highlight state come from XML. The TypedArray is
     * recycled at the end and must not be used after that.
     */
    private fun setupAttributes(attributes: TypedArray, context: Context) = with(binding) {
        authorAvatar.setImageDrawable(attributes.getDrawable(R.styleable.ForumHighlightView_authorAvatar))
        authorName.text = attributes.getString(R.styleable.ForumHighlightView_authorName)
        message.text = attributes.getString(R.styleable.ForumHighlightView_message)
        likeCount.text = attributes.getString(R.styleable.ForumHighlightView_likeCount)
        replyCount.text = attributes.getString(R.styleable.ForumHighlightView_replyCount)

        val whiteColor = ContextCompat.getColor(context, R.color.white)
        // XML can only switch highlighting on; nothing here resets the colors to the default.
        if (attributes.getBoolean(R.styleable.ForumHighlightView_liked, false)) {
            like.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN)
            likeCount.setTextColor(whiteColor)
        }
        if (attributes.getBoolean(R.styleable.ForumHighlightView_replied, false)) {
            reply.setColorFilter(whiteColor, PorterDuff.Mode.SRC_IN)
            replyCount.setTextColor(whiteColor)
        }

        attributes.recycle()
    }

    private fun setupListeners() = with(binding) {
        listOf(authorAvatar, authorName).forEach { view ->
            view.setOnClickListener {
                authorClicked()
            }
        }
        likeContainer.setOnClickListener {
            likeClicked()
        }
        // Both the whole card and the reply area trigger replyClicked. The avatar, name and like
        // area still run their own handlers, because a child with a click listener consumes its
        // tap.
        listOf(root, replyContainer).map { view ->
            view.setOnClickListener {
                replyClicked()
            }
        }
    }

    fun bind(uiModel: ForumHighlightUiModel) = with(binding) {
        authorAvatar.setImage(uiModel.authorImage)
        authorName.text = uiModel.authorName
        authorJob.text = uiModel.authorJob
        elapsedTime.text = uiModel.elapsedTime
        // The separator shows only when both the job and the elapsed time are non-null.
        authorJobDateSeparator.visibility = if (
            uiModel.authorJob == null || uiModel.elapsedTime == null
        ) {
            View.GONE
        } else {
            View.VISIBLE
        }
        message.text = Html.fromHtml(uiModel.message)
        // Counts are formatted with the configuration's locale, so 1234 shows as "1,234" under an
        // English locale.
        val locale = context.resources.configuration.getCurrentLocale()
        val numberFormatter = NumberFormat.getInstance(locale)
        likeCount.text = numberFormatter.format(uiModel.likeCount)
        replyCount.text = numberFormatter.format(uiModel.replyCount)
        // The counts also pick plural strings for the accessibility descriptions. Each count is
        // passed both as the quantity and as the format argument.
        replyContainer.contentDescription = likeContainer.resources.getQuantityString(
            R.plurals.reply_count,
            uiModel.replyCount,
            uiModel.replyCount
        )
        likeContainer.contentDescription = likeContainer.resources.getQuantityString(
            R.plurals.like_count,
            uiModel.likeCount,
            uiModel.likeCount
        )

        val whiteColor = ContextCompat.getColor(context, R.color.white)
        val defaultColor = ContextCompat.getColor(context, R.color.doveGray)

        setupColoration(like, likeCount, uiModel.liked, whiteColor, defaultColor)
        setupColoration(reply, replyCount, uiModel.replied, whiteColor, defaultColor)
    }

    /**
     * Both branches set a color, so binding a highlighted view again with a non-highlighted model
     * fully resets it: the icon filter is cleared and the count returns to the default gray.
     */
    private fun setupColoration(
        img: ImageView,
        text: TextView,
        isHighlighted: Boolean,
        highlightedColor: Int,
        defaultColor: Int
    ) {
        if (isHighlighted) {
            img.setColorFilter(highlightedColor, PorterDuff.Mode.SRC_IN)
            text.setTextColor(highlightedColor)
        } else {
            img.clearColorFilter()
            text.setTextColor(defaultColor)
        }
    }
}
