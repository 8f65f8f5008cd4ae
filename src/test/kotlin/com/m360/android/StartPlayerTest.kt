package com.m360.android

import android.app.Activity
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.player.elementviewer.navigation.ContextCourseElementNavigator
import com.m360.android.player.elementviewer.ui.view.ElementViewerActivity
import com.m360.mobile.attempt.core.entity.AttemptContext
import com.m360.mobile.course.core.entity.Course
import com.m360.mobile.id.toId
import com.m360.mobile.player.navigation.CourseElementNavigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.tap

/** The player's jobs, from the start: the seeded player plays the seeded courses. */
abstract class StartPlayerJob : StartJob() {
    /**
     * Signs the seeded player in and, from home, opens the player on [course] (its open [attempt]) as the course page's start
     * button builds it.
     */
    fun play(course: String, attempt: String?): Activity {
        val home = signIn("play-along-7", "player@courses.example")
        home.startActivity(CoursePlayerActivity.newIntent(home, CoursePlayerActivity.Params(attempt, AttemptContext.Free(course.toId()), null, Course.PresentationType.Slideshow, false, null, null)))
        return Host.settle()
    }

    /** From the started courses that home shows, continues the quick quiz from its course page and answers it: both fruits, then true; gives the end screen. */
    fun answerQuiz(): Activity {
        val home = Host.frame(signIn("play-along-7", "player@courses.example"))
        val course = Host.frame(Host.tap(Host.frame(Host.click(home, home.getString(R.string.see_all))), "Quick quiz"))
        var screen = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(screen is CoursePlayerActivity)
        Host.clickView(Host.settle(), "Apple")
        Host.clickView(screen, "Pear")
        screen = Host.clickView(screen, screen.getString(R.string.validate))
        Host.clickView(screen, screen.getString(R.string.answer_true))
        return Host.draw(screen, R.id.motionLayout)
    }
}

class StartPlayQuizTest : StartPlayerJob() {
    @Test
    fun `the player answers a multiple choice and a true-false question and sees the end with the attempt stored`() {
        val screen = answerQuiz()
        assertTrue(screen.getString(R.string.end_title_success) in Host.texts(screen))
        val attempt = StandInBackend.state.find("attempts", "at-quiz-1")!!
        assertEquals("success", attempt.string("result"))
        assertEquals("100", attempt.string("score"))
    }
}

class StartFillTheGapsTest : StartPlayerJob() {
    @Test
    fun `the player fills both gaps, sends them and sees the correction`() {
        var screen = Host.touch(play("co-gaps", null), R.id.cardView)
        Host.typeView(screen, "East", action = true)
        Host.typeView(screen, "west")
        Host.clickView(screen, screen.getString(R.string.submit))
        screen = Host.deliverResult(screen)
        assertTrue("It rises in the east and sets in the west." in Host.texts(screen))
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-gaps" }
        assertTrue("\"success\":true" in attempt["responses"].toString())
    }
}

class StartFillTheGapsEmptyGapTest : StartPlayerJob() {
    @Test
    fun `submitting with a gap left empty asks for confirmation first`() {
        var screen = Host.touch(play("co-gaps", null), R.id.cardView)
        Host.typeView(screen, "east")
        screen = Host.clickView(screen, screen.getString(R.string.submit))
        assertTrue(screen.getString(R.string.fill_the_gaps_confirm_submit_title) in Host.dialogTexts())
    }
}

class StartReactToCourseTest : StartPlayerJob() {
    @Test
    fun `at the end the player finds the course not relevant and is asked why`() {
        val end = answerQuiz()
        Host.click(end, end.getString(R.string.reaction_irrelevant))
        assertTrue(end.getString(R.string.reaction_comment_title_irrelevant) in Host.texts(Host.activities.last()) + Host.dialogTexts())
        assertTrue(StandInBackend.state.all("reactions").any { it.string("author") == "u-player-1" && it.string("type") == "irrelevant" })
    }
}

class StartElementViewerTest : StartPlayerJob() {
    @Test
    fun `the player opens one question of a course in the element viewer`() {
        val home = signIn("play-along-7", "player@courses.example")
        ContextCourseElementNavigator(home).navigate(CourseElementNavigation.CourseElement("qu-quiz-water", CourseElementNavigation.Type.QUESTION, "co-quiz"))
        val viewer = Host.settle()
        assertTrue(viewer is ElementViewerActivity)
        assertTrue("Water boils at 100 degrees Celsius at sea level." in Host.texts(viewer))
    }
}

class StartCorrectionTest : StartPlayerJob() {
    @Test
    fun `a wrong answer to a question corrected on answer shows its correction`() {
        var screen = play("co-check", null)
        Host.clickView(screen, "Apple")
        screen = Host.clickView(screen, screen.getString(R.string.validate))
        assertTrue("Apples and pears grow on trees; a carrot is a root." in Host.allTexts(screen))
    }
}

class StartReadSheetTest : StartPlayerJob() {
    @Test
    fun `the player reads a sheet and goes on to the course's end`() {
        val sheet = play("co-sheet", null)
        assertTrue(Host.texts(sheet).containsAll(listOf("Before you start", "Wear safety glasses in the workshop at all times.")))
        val end = Host.click(sheet, sheet.getString(R.string.action_next))
        assertTrue(end.getString(R.string.end_title_success) in Host.texts(end))
    }
}

class StartReactionsSummaryTest : StartPlayerJob() {
    @Test
    fun `the player likes a sheet and its reactions recap opens the summary, the player among those who reacted`() {
        val sheet = Host.frame(play("co-talk", null))
        val bar = sheet.findViewById<android.view.ViewGroup>(R.id.reactions).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        bar.getChildAt(0).performClick()
        Host.settle()
        // The recap follows the reactions: the user swipes the bar to it.
        val recap = bar.adapter!!.itemCount - 1
        bar.scrollToPosition(recap)
        Host.frame(sheet)
        bar.findViewHolderForAdapterPosition(recap)!!.itemView.performClick()
        Host.settle()
        assertTrue(Host.dialogTexts().containsAll(listOf(sheet.getString(R.string.reaction_summary_title_sheet), "Paul Player")))
    }
}
