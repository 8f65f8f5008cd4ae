/*
 * Checks that NoImageThumbnailImage, given a null image, clears whatever drawable an ImageView
 * already held, as happens when a recycled row is bound to an item without an icon.
 */
package com.m360.mobile.media.ui.image

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.design.Colors
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoImageThumbnailImageTest {

    @Test
    fun aReusedViewBoundToAnItemWithoutIconNoLongerShowsThePreviousImage() {
        val imageView = ImageView(ApplicationProvider.getApplicationContext())
        // The red drawable stands for the earlier row's image, and the final assert proves it was
        // removed rather than left showing.
        imageView.setImageDrawable(ColorDrawable(Color.RED))

        NoImageThumbnailImage(Colors.onBackgroundSilver).showInto(imageView, null)

        assertNull(imageView.drawable)
    }
}
