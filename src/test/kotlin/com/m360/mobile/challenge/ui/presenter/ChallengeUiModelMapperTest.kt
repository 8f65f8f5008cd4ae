/*
 * Checks how ChallengeUiModelMapper turns a FatChallenge into its status for user u1: the
 * remaining time is shown in days, or hours under a day, in silver above five days and red below,
 * with the user's progress, and progress 100 gives Finished. Media lookups are answered by a proxy
 * and the group image by a delegate returning Image.Empty, so only the status logic is exercised.
 */
package com.m360.mobile.challenge.ui.presenter

import androidx.test.core.app.ApplicationProvider
import com.m360.mobile.challenge.core.model.Challenge
import com.m360.mobile.challenge.core.model.ChallengeRanking
import com.m360.mobile.challenge.core.model.FatChallenge
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.course.ui.image.CourseImageFactory
import com.m360.mobile.design.ChallengeUiModel.Status
import com.m360.mobile.design.Colors
import com.m360.mobile.group.core.entity.Group
import com.m360.mobile.group.core.entity.IGroup
import com.m360.mobile.id.Id
import com.m360.mobile.media.core.boundary.MediaContentRepository
import com.m360.mobile.media.core.entity.MediaContent
import com.m360.mobile.user.ui.image.UserImageFactory
import com.m360.mobile.util.Timestamp
import com.m360.mobile.util.ui.ContextStringProvider
import com.m360.mobile.util.ui.Image
import com.m360.mobile.util.ui.Strings
import java.lang.reflect.Proxy
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChallengeUiModelMapperTest {

    /**
     * Answers any media lookup with a MediaContent for the id passed in, with the other fields
     * null.
     */
    private val media = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MediaContentRepository::class.java)) { _, _, args ->
        MediaContent(args[0] as Id<*>, null, null)
    } as MediaContentRepository
    private val mapper = ChallengeUiModelMapper(CourseImageFactory(media), UserImageFactory(media), object : ChallengeUiModelMapper.PlatformDelegate {
        override fun getChallengeGroupImage(groupId: Id<IGroup>) = Image.Empty
    })
    /**
     * A minimal course with id c1, matching the challenge's course id.
     */
    private val course = Course(
        Id("c1"), Id("co"), null, "Course", "", null, null, emptyList(), null, false, false, null, emptyList(), null,
        true, "en", "en", emptyList(), Timestamp(0), null, Course.PresentationType.Slideshow,
    )
    private val group = Group(Id("g1"), null, "Team", Id("co"), null, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), null, Group.Type.PUBLIC, Timestamp(0))

    /**
     * The challenge ends at now plus endsIn and has two participants; only u1 is ranked, with the
     * given progress, and the status is mapped for u1.
     */
    private fun status(endsIn: Duration, progress: Int) = mapper.map(
        FatChallenge(
            Challenge(Id("ch"), Id("c1"), Id("u0"), Id("g1"), false, Timestamp.now() + endsIn, listOf(Id("u1"), Id("u2"))),
            ChallengeRanking(Id("ch"), null, listOf(ChallengeRanking.Rank(Id("u1"), 2, 40, progress, null))),
            course, group,
        ),
        Id("u1"),
    ).status

    @Test
    fun remainingTimeTurnsRedUnderFiveDaysAndAFullyPlayedChallengeShowsAsFinished() {
        Strings.stringProvider = ContextStringProvider(ApplicationProvider.getApplicationContext())

        // The extra hour keeps the count at 10 days although time passes between Timestamp.now and
        // mapping; a progress of 0 maps to null.
        assertEquals(Status.Ongoing("10 days left", Colors.onBackgroundSilver, null), status(10.days + 1.hours, 0))
        // Under five days the text turns red and a progress of 50 is kept.
        assertEquals(Status.Ongoing("4 days left", Colors.error, 50), status(4.days + 1.hours, 50))
        // 5.5 hours is under a day, so it is shown as "5 hours left".
        assertEquals(Status.Ongoing("5 hours left", Colors.error, 50), status(5.hours + 1.hours / 2, 50))
        // Progress 100 gives Finished even though four days remain.
        assertEquals(Status.Finished(2, 2, "FINISHED", Colors.onBackgroundSilver), status(4.days, 100))
    }
}
