/*
 * Checks how end dates set relative to now decide which trainings end soon and each managee's
 * endsIn. A training ends soon when some learner's end date for it falls within the next month. A
 * managee's endsIn is the nearest deadline in that window, cut to whole days. Offsets are placed
 * half a day off the boundary so that the time the test takes cannot change the day count.
 */
package com.m360.mobile.managerdashboard.core.interactor

import com.m360.mobile.id.Id
import com.m360.mobile.managerdashboard.core.entity.TrainingStats
import com.m360.mobile.managerdashboard.core.entity.TrainingStats.TrainingStat
import com.m360.mobile.managerdashboard.core.entity.TrainingStats.UserStat
import com.m360.mobile.path.core.entity.IPath
import kotlin.time.Duration.Companion.days
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test

class EndingSoonTest {

    @Test
    fun aTrainingEndsSoonWhenALearnersEarliestEndDateFallsWithinTheNextMonth() {
        val now = Clock.System.now()
        // Each training stat uses its id as its name and is a path training.
        fun training(id: String) = TrainingStat(id, null, null, 1, id, TrainingStat.Type.Path, emptyList())
        // Each pair becomes the user's stat for that training, with the given end date.
        fun user(id: String, vararg ends: Pair<String, Instant>) =
            UserStat(id, null, null, id, ends.map { (training, end) -> UserStat.UserTrainingStat(training, null, null, false, end) })
        // Example: ann ends "soon" in 10.5 days and "later" in 40; bob's "past" ended a day ago
        // and his "soon" ends in 20.5 days. Cut to whole days, their endsIn values are 10 and 20.
        val stats = TrainingStats(
            TrainingStats.AggregatedStats(null, null, null, 3),
            listOf(training("soon"), training("later"), training("past")),
            listOf(
                user("ann", "soon" to now + 10.5.days, "later" to now + 40.days),
                user("bob", "past" to now - 1.days, "soon" to now + 20.5.days),
            ),
        )

        // "soon" falls inside the month for both users, "later" is beyond it and "past" is already
        // over.
        assertEquals(
            mapOf(Id<IPath>("soon") to true, Id<IPath>("later") to false, Id<IPath>("past") to false),
            stats.getTrainingsEndingSoon(),
        )
        // A managee's deadline is the closest one within the month, in whole days
        assertEquals(listOf(10.days, 20.days), stats.usersStats.map { it.toManagee().endsIn })
    }
}
