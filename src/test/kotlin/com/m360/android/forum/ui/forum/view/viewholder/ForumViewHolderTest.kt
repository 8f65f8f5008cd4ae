/*
 * Creates a CourseElementContextViewHolder in a themed parent. It checks that the layout has no
 * unselected overlay and that setSelected(false) still runs without error.
 */
package com.m360.android.forum.ui.forum.view.viewholder

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.m360.android.design.R
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ForumViewHolderTest {
    private val context: Context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.M360Theme_Light)

    @Test
    fun aCourseElementContextHolderHasNoOverlayAndIsCreated() {
        val holder = CourseElementContextViewHolder.create(FrameLayout(context)) {}

        holder.setSelected(false)

        // The id comes from the forum module's resources, while the theme comes from the design
        // module's.
        assertNull(holder.itemView.findViewById<View>(com.m360.android.forum.R.id.unselectedOverlay))
    }
}
