/*
 * Maps training options to chip models and checks their order, texts, tint and accessibility ids.
 * Mapping reads strings and drawables through the global Strings and Drawables holders, which
 * setUp points at the test context before each test.
 */
package com.m360.android.design.training

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.design.Colors
import com.m360.mobile.design.TrainingUiModel
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Drawables
import com.m360.mobile.util.ui.Strings
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrainingOptionChipsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        Strings.stringProvider = ContextStringProvider(context)
        Drawables.context = context
    }

    @Test
    fun flagsComeFirstThenScoreAttemptsAndTimes() {
        val chips = TrainingUiModel.Options(minScore = 79.6, remainingAttempts = 3, minTime = "5 min", maxTime = null)
            .mapToUiModel(context)
            .add(isOptional = true, isMandatory = false)

        // The flag chip comes before the option chips: Optional, then the min score rounded from
        // 79.6 to 80, then the 3 attempts. The min time chip has no bold part, and the null max
        // time gives no chip at all.
        assertEquals(listOf("Optional", "80", "3", null), chips.map { it.boldText })
        // The attempts chip carries the error color as its tint.
        assertEquals(Colors.error, chips[2].tint)
        assertEquals("remainingAttempts3", chips[2].accessibilityIdentifier)
        assertEquals("Min. 5 min", chips[3].normalText)
    }

    @Test
    fun noAttemptLeftShowsNoCount() {
        // Only remainingAttempts is set, so one chip results. With 0 attempts its bold count is
        // left empty while the id still carries the 0.
        val chip = TrainingUiModel.Options(null, remainingAttempts = 0, null, null).mapToUiModel(context).single()

        assertEquals(null, chip.boldText)
        assertEquals("remainingAttempts0", chip.accessibilityIdentifier)
    }
}
