/*
 * Measures a ReadMoreTextView holding a three-line text under a one-line limit, first collapsed
 * and then expanded. After each measure it reads back the text the view shows.
 */
package com.m360.android.design

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadMoreTextViewTest {
    /**
     * The theme wrapper lets the view resolve its themed attributes.
     */
    private val context: Context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.M360Theme_Light)

    @Test
    fun aLongTextWithoutLabelsCollapsesAndExpandsToTheWholeText() {
        val view = ReadMoreTextView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.collapsedLineCount = 1
        view.text = "First line\nSecond line\nThird line"

        // The text is read only after a measure at a wide exact width and unbounded height, and
        // collapsed it holds just the first line.
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals("First line", view.text.toString())

        // Toggling alone is not what is checked: the view is measured again before its text is
        // read.
        view.isCollapsed = false
        view.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        assertEquals("First line\nSecond line\nThird line", view.text.toString())
    }
}
