/*
 * Checks how M360Colors resolves each color token. The dark flag picks the token's light or dark
 * value, and the ColorCustomizer passed in may rewrite tokens before they are used.
 */
package com.m360.android.design.compose.theme

import androidx.compose.ui.graphics.Color
import com.m360.mobile.design.ColorCustomizer
import com.m360.mobile.design.Colors
import com.m360.mobile.design.M360Color
import org.junit.Assert.assertEquals
import org.junit.Test

class M360ColorsTest {

    @Test
    fun eachThemeTakesItsOwnValueOfAToken() {
        assertEquals(Color(Colors.onBackgroundNight.light), M360Colors(isDark = false, ColorCustomizer.Identity).onBackgroundNight)
        assertEquals(Color(Colors.onBackgroundNight.dark), M360Colors(isDark = true, ColorCustomizer.Identity).onBackgroundNight)
    }

    @Test
    fun theCustomizerChangesOnlyTheTokensItTargets() {
        // Only the dark value of the token labelled buttonPrimary changes, so the dark theme must
        // show it while every other token keeps its own value.
        val greenButtons = object : ColorCustomizer {
            override fun customize(color: M360Color) =
                if (color.label == "buttonPrimary") color.copy(dark = 0xFF00FF00) else color
        }
        val colors = M360Colors(isDark = true, greenButtons)

        assertEquals(Color(0xFF00FF00), colors.buttonPrimary)
        assertEquals(Color(Colors.error.dark), colors.error)
    }
}
