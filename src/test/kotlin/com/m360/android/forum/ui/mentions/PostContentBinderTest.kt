/*
 * Checks with Robolectric that PostContentBinder, given HTML content with no mentions, fills a
 * TextView with URLSpans for both the anchor and a bare mail address, each keeping its target.
 * Links are collected as (spanned text, url) pairs and compared as a set, so span order does not
 * matter.
 */
package com.m360.android.forum.ui.mentions

import android.text.Spanned
import android.text.style.URLSpan
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.forum.core.entity.PostContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostContentBinderTest {

    @Test
    fun aPostsLinksKeepTheirAddresses() {
        val view = TextView(ApplicationProvider.getApplicationContext())
        val html = """Read <a href="https://courses.example/rules">the rules</a> or mail help@courses.example"""

        PostContentBinder().bind(view, PostContent(html, emptyList(), emptyList(), null), onMentionClickListener = null)

        val text = view.text as Spanned
        // Each span becomes the exact text it covers paired with its url; the bare address is
        // expected to be linked with a mailto: scheme.
        val links = text.getSpans(0, text.length, URLSpan::class.java).map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() to it.url }
        assertEquals(setOf("the rules" to "https://courses.example/rules", "help@courses.example" to "mailto:help@courses.example"), links.toSet())
    }
}
