/*
 * Drives the app's validation and challenge screens through Host and checks both what is shown and
 * what StandInBackend.state holds afterwards. ValidationJob gives each test a sign-in and a way
 * through the profile menu to Validations or Corrections, plus a check on whether a Compose button
 * is enabled. Each test taps its way from that entry screen and asserts the type of each activity
 * reached before reading its texts.
 */
package com.m360.android

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.m360.android.challenge.ui.player.ChallengePlayerActivity
import com.m360.android.validations.detail.AssessmentDetailActivity
import com.m360.android.validations.detail.CorrectionDetailActivity
import com.m360.android.validations.detail.LearnerCorrectionDetailActivity
import com.m360.android.validations.filter.detail.MultipleSelectionFilterActivity
import com.m360.android.validations.filter.list.ValidationFilterListActivity
import com.m360.android.validations.responseretry.ResponseRetryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.wait

/**
 * Plays the quiz challenge through: start, one true answer, then the ranking and the results
 * screens, each read after a wait.
 */
class StartChallengePlayTest : ChallengeJob() {
    @Test
    fun `a challenge played to its end shows the result and the ranking`() {
        var screen = Host.clickView(Host.scrollTo(challenges(), "Challenge quiz"), "Challenge quiz")
        assertTrue(screen is ChallengePlayerActivity)
        Host.clickId(screen, R.id.startButton)
        // The challenge moves on by itself, so the test waits instead of tapping and works on the
        // screen Host.wait returns.
        screen = Host.wait(6000)
        Host.draw(Host.clickView(screen, screen.getString(R.string.answer_true)), R.id.motionLayout)
        screen = Host.wait(12000)
        // The ranking after the question, then the challenge's results.
        assertTrue(Host.viewTexts(screen).toString(), Host.viewTexts(screen).containsAll(listOf("Lea Learner", "100", "Tom Trainer", "50")))
        Host.clickId(screen, R.id.nextButton)
        screen = Host.wait(3000)
        // The rank string is formatted with 1, so the test needs the signed-in learner ranked
        // first.
        assertTrue(Host.viewTexts(screen).toString(), screen.getString(R.string.challenge_results_your_rank, 1) in Host.viewTexts(screen))
        val shown = Host.viewTexts(Host.clickId(screen, R.id.rankingButton))
        assertTrue(shown.toString(), "100" in shown && "50" in shown)
        // The last attempt matching this challenge is the one checked; a completedAt value shows
        // the finished play reached the stored record.
        val attempt = StandInBackend.state.all("attempts").last { it.string("challengeId") == "ch-chal-quiz" }
        assertTrue(attempt.string("completedAt") != null)
    }
}

/**
 * Each helper starts with signIn, then opens Profile and the named menu entry, so every test
 * begins from its own entry screen.
 */
abstract class ValidationJob : StartJob() {
    /** The seeded trainer's Validations, from the profile's menu. */
    protected fun validations(): Activity = Host.frame(Host.clickView(Host.clickDescribed(signIn("coach-me-77", "trainer@courses.example"), "Profile"), "Validations"))

    /** The seeded learner's Corrections, from the profile's menu. */
    protected fun corrections(): Activity = Host.frame(Host.clickView(Host.clickDescribed(signIn("open-sesame-42"), "Profile"), "Corrections"))

    /**
     * The !! makes a missing id fail the test at once with a NullPointerException rather than at a
     * later comparison.
     */
    protected fun submission(id: String) = StandInBackend.state.find("submissions", id)!!

    /** Whether the element of the screen that a screen reader names [description] is enabled. */
    protected fun enabled(activity: Activity, description: String): Boolean {
        // Recursion lets a clickable parent match when only an inner icon child carries the
        // description.
        fun described(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it == description } || node.children.any(::described)
        // The unmerged tree keeps each child's content description on its own node, so the
        // recursive search can still find it; every Compose root under the decor view is searched.
        val button = Host.composeRoots(activity.window.decorView).flatMap { Host.subtree(it.semanticsOwner.unmergedRootSemanticsNode) }.last { SemanticsActions.OnClick in it.config && described(it) }
        return SemanticsProperties.Disabled !in button.config
    }
}

class StartCorrectionGivenTest : ValidationJob() {
    @Test
    fun `the tutor validates a learner's answer and the result is stored`() {
        val detail = Host.click(validations(), "Sell the new plan to a customer.")
        assertTrue(detail is CorrectionDetailActivity)
        assertTrue(Host.texts(detail).toString(), "The new plan saves your team an hour a day for ten euros a month." in Host.texts(detail))
        Host.clickDescribed(detail, "Success Icon")
        // One tap changes two records: the submission's status and the correction's corrector id.
        assertEquals("success", submission("6b10c00000000000000000d1").string("status"))
        assertEquals("u-trainer-1", StandInBackend.state.find("corrections", "6b1e000000000000000000c1")!!.string("correctedBy"))
    }
}

class StartUngradedCorrectionTest : ValidationJob() {
    @Test
    fun `an answer whose criteria are not graded yet cannot be given a result`() {
        val detail = Host.click(validations(), "Describe how you open a sales call.")
        assertTrue(Host.texts(detail).toString(), "Tone" in Host.texts(detail))
        // The result buttons are greyed out and take no tap until every criterion is graded.
        assertEquals(listOf(false, false, false), listOf("Failure Icon", "Retry Icon", "Success Icon").map { enabled(detail, it) })
    }
}

class StartAssessmentTest : ValidationJob() {
    @Test
    fun `the assessor passes a learner's assessment and the result is stored`() {
        val detail = Host.click(validations(), "Leads a sales call alone")
        assertTrue(detail is AssessmentDetailActivity)
        Host.clickId(detail, R.id.successButton)
        // The assessment's success field reads back as the text "true"; StartRefusedAssessmentTest
        // expects it null when refused.
        assertEquals("true", StandInBackend.state.find("assessments", "6b1d000000000000000000a1")!!.string("success"))
    }
}

class StartLearnerCorrectionTest : ValidationJob() {
    @Test
    fun `the learner reads the tutor's correction and is asked the question again`() {
        val detail = Host.click(corrections(), "Answer the objection: it is too expensive.")
        assertTrue(detail is LearnerCorrectionDetailActivity)
        assertTrue(Host.texts(detail).toString(), "It is not expensive." in Host.texts(detail))
        // The retry button is found by its localized label and leads to the retry screen, which
        // repeats the question.
        val retry = Host.click(detail, detail.getString(R.string.retry))
        assertTrue(retry is ResponseRetryActivity)
        val shown = Host.allTexts(Host.frame(retry))
        assertTrue(shown.toString(), "Answer the objection: it is too expensive." in shown)
    }
}

class StartValidationFilterTest : ValidationJob() {
    @Test
    fun `a learner chosen in the filters is counted and the list keeps that learner's answers`() {
        val filters = Host.clickDescribed(validations(), "Filters")
        assertTrue(filters is ValidationFilterListActivity)
        val learners = Host.click(filters, filters.getString(R.string.learners_title))
        assertTrue(learners is MultipleSelectionFilterActivity)
        Host.clickView(learners, "Lea Learner")
        val chosen = Host.frame(Host.clickView(learners, learners.getString(R.string.action_save)))
        // With one learner saved, the filter list shows a count beginning "1 ", which is what the
        // prefix check matches.
        assertTrue(Host.texts(chosen).toString(), Host.texts(chosen).any { it.startsWith("1 ") })
        val list = Host.frame(Host.click(chosen, chosen.getString(R.string.apply_action)))
        // Applying returns to the list, which must still hold an answer from the chosen learner.
        assertTrue(Host.texts(list).toString(), "Sell the new plan to a customer." in Host.texts(list))
    }
}
