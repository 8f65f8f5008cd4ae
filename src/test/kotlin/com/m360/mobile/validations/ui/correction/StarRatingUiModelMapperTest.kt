/*
 * Checks how StarRatingUiModelMapper averages criterion grades. map counts an ungraded criterion
 * as 0 and keeps the average hidden and submission disabled while any grade is missing.
 * updateAverage recomputes both once every criterion is graded. Strings gets a provider backed by
 * the Robolectric application before the mapper runs.
 */
package com.m360.mobile.validations.ui.correction

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Strings
import com.m360.mobile.validations.core.entity.Criterion
import com.m360.mobile.validations.core.entity.GeneralFeedback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StarRatingUiModelMapperTest {

    private fun criterion(id: String, grade: Int?) =
        Criterion(id, "c$id", "Criterion $id", Criterion.Guidelines("1", "2", "3", "4", "5"), null, grade, "s1")

    @Test
    fun ungradedCriteriaCountAsZeroUntilEveryCriterionIsGraded() {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext<Context>())
        val mapper = StarRatingUiModelMapper()

        // Grades 4 and none: the missing grade counts as 0, so the average is (4 + 0) / 2 = 2.
        // Because one grade is missing, the average stays hidden and submission stays off.
        val partial = mapper.map(listOf(criterion("a", 4), criterion("b", null)), true, "Ann", GeneralFeedback(""))
        assertEquals(2f, partial.average.average)
        assertFalse(partial.average.isVisible)
        assertFalse(partial.submissionEnabled)
        assertEquals(5, partial.average.ratingMax)

        // Both criteria are set to 3 and passed through updateAverage rather than map. The average
        // becomes (3 + 3) / 2 = 3, it is now shown, and submission is enabled.
        val graded = mapper.updateAverage(partial.copy(criteria = partial.criteria.map { it.copy(grade = 3) }))
        assertEquals(3f, graded.average.grade)
        assertTrue(graded.average.isVisible)
        assertTrue(graded.submissionEnabled)
    }
}
