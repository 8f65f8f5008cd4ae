/*
 * Builds the spans used for mentions in a MentionsEditText. An EditTextMention gets a
 * BoldEditableMentionSpan, styled with the theme's primary text colour when enabled and its
 * tertiary colour when disabled. Any other Mentionable falls back to the library's default span.
 * Both style configs are built once at construction from the given context's theme, and a colour
 * that resolves to pure white is shifted by one.
 */
package com.m360.android.forum.ui.createpost.view.mentions

import android.content.Context
import android.graphics.Color

import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.linkedin.android.spyglass.mentions.MentionSpan
import com.linkedin.android.spyglass.mentions.MentionSpanConfig
import com.linkedin.android.spyglass.mentions.Mentionable
import com.linkedin.android.spyglass.ui.MentionsEditText
import com.m360.android.design.extensions.resolveAttribute
import com.m360.android.forum.R

class MentionSpanFactory(val context: Context) : MentionsEditText.MentionSpanFactory() {
    /**
     * Property initialisers run in declaration order during construction, so the context must
     * already resolve theme attributes at that point.
     */
    private val enabledMentionSpanConfig = MentionSpanConfig.Builder()
        .setMentionTextColor(getAttributeColor(android.R.attr.textColorPrimary))
        .setSelectedMentionTextBackgroundColor(getColor(R.color.altoOverlay))
        .setSelectedMentionTextColor(getAttributeColor(android.R.attr.textColorPrimary))
        .build()

    private val disabledMentionSpanConfig = MentionSpanConfig.Builder()
        .setMentionTextColor(getAttributeColor(android.R.attr.textColorTertiary))
        .setSelectedMentionTextBackgroundColor(getColor(R.color.altoOverlay))
        .setSelectedMentionTextColor(getAttributeColor(android.R.attr.textColorTertiary))
        .build()

    /**
     * For EditTextMention the config argument is ignored; only the fallback path passes it on.
     */
    override fun createMentionSpan(mention: Mentionable, config: MentionSpanConfig?): MentionSpan =
        if (mention is EditTextMention) {
            if (mention.isDisabled) {
                BoldEditableMentionSpan(mention, disabledMentionSpanConfig)
            } else {
                BoldEditableMentionSpan(mention, enabledMentionSpanConfig)
            }
        } else {
            super.createMentionSpan(mention, config)
        }

    // Pure white is replaced by the nearest non-white color
    @ColorInt
    private fun getAttributeColor(@AttrRes id: Int): Int = context.resolveAttribute(id).data
        .let { if (it != Color.WHITE) it else Color.WHITE - 1 }

    /**
     * Same white rule as getAttributeColor. Color.WHITE is 0xFFFFFFFF (−1 as an Int), so WHITE − 1
     * is 0xFFFFFFFE, which lowers only the blue channel to 0xFE.
     */
    @ColorInt
    private fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)
        .let { if (it != Color.WHITE) it else Color.WHITE - 1 }
}
