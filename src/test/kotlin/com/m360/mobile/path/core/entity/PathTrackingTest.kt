/*
 * Checks PathTracking.getFirstAvailableStep. It is expected to return the first accessible step
 * that is not completed, or the last accessible step when all accessible steps are done. It
 * returns null when no step is accessible, and it never picks a step locked by linearity or by
 * missing enrollment.
 */
package com.m360.mobile.path.core.entity

import com.m360.mobile.path.core.entity.PathTracking.Accessibility
import com.m360.mobile.util.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PathTrackingTest {

    /**
     * Builds a course step in which only the id, the status and the accessibility vary.
     */
    private fun step(id: String, status: PathTracking.Status, accessibility: Accessibility) = PathTracking.StepTracking(
        PathTracking.Step(Path.Step.Type.Course, id, null, false, 0.0, null), status, 0, null, null, accessibility, null,
    )

    private fun tracking(vararg steps: PathTracking.StepTracking) = PathTracking(
        "path", null, "learner", PathTracking.Status.OnTime, true, false, 0, steps.toList(), null, emptyList(), Timestamp(0),
    )

    @Test
    fun nextStepIsTheFirstOpenUnfinishedOneThenTheLastOpenOneAndNeverALockedOne() {
        val done = step("done", PathTracking.Status.Completed, Accessibility.Accessible)
        val locked = step("locked", PathTracking.Status.OnTime, Accessibility.Linearity)
        val open = step("open", PathTracking.Status.OnTime, Accessibility.Accessible)

        assertEquals("open", tracking(done, locked, open).getFirstAvailableStep()?.id)
        assertEquals("done", tracking(done, locked).getFirstAvailableStep()?.id)
        assertNull(tracking(locked, step("later", PathTracking.Status.OnTime, Accessibility.NotEnrolled)).getFirstAvailableStep())
    }
}
