/*
 * Robolectric tests of the course player, driven from sign-in to the player, its questions and its
 * end screen. StartPlayerJob gives the shared paths. search opens the search from Discover's bar,
 * and play types a course name there and starts the course from its page. answerQuiz continues an
 * already started quiz from home and answers it. The tests then check what the screens show, or
 * what the backend state recorded: attempts, responses and reactions.
 */
package com.m360.android

import android.app.Activity
import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import com.m360.android.player.courseplayer.ui.view.CoursePlayerActivity
import com.m360.android.player.elementviewer.ui.view.ElementViewerActivity
import com.m360.android.ui.course.view.CourseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.clickNamed
import standin.host.tap

/** The player's jobs, from the start: the seeded player plays the seeded courses. */
abstract class StartPlayerJob : StartJob() {
    /** Signs the seeded player (or the user [email]) in and opens the search from Discover's search bar. */
    fun search(password: String = "play-along-7", email: String = "player@courses.example"): Activity {
        // The defaults sign in the player account. Tests pass another user to start from a
        // different profile.
        val home = signIn(password, email)
        val discover = Host.frame(Host.click(home, home.getString(R.string.menu_discover)))
        return Host.frame(Host.click(discover, discover.getString(R.string.search_input_hint)))
    }

    /** Finds the course named [name] in the search (the player's catalog), opens its course page from its result and taps its Start: gives the player. */
    fun play(name: String, search: Activity = search()): Activity {
        // The query goes into the search's first text field (index 0).
        Host.type(search, 0, name)
        val course = Host.frame(Host.clickNamed(search, name))
        // The assertion message lists the page's texts, so a failure shows what the course page
        // held instead of the Start button.
        assertTrue(Host.texts(course).toString(), course is CourseActivity && course.getString(R.string.start_course) in Host.texts(course))
        // The Start button's id leads into the course player. The also check fails at once if
        // another screen opens.
        return Host.clickId(course, R.id.startView).also { assertTrue(it is CoursePlayerActivity) }
    }

    /** From the started courses that home shows, continues the quick quiz from its course page and answers it: both fruits, then true; gives the end screen. */
    fun answerQuiz(): Activity {
        val home = Host.frame(signIn("play-along-7", "player@courses.example"))
        // See all lists the started courses, and the quick quiz is picked there by its title.
        val course = Host.frame(Host.tap(Host.frame(Host.click(home, home.getString(R.string.see_all))), "Quick quiz"))
        var screen = Host.clickView(course, course.getString(R.string.continue_course))
        assertTrue(screen is CoursePlayerActivity)
        // The first choice is clicked on the screen settle returns and the second on the player
        // screen kept from before. Both select choices of the same question before it is
        // validated.
        Host.clickView(Host.settle(), "Apple")
        Host.clickView(screen, "Pear")
        // Validate gives a new screen, and the true-false answer is given on that one.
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
        // The attempt is looked up in the backend's attempts by its fixed id, and its result and
        // score are read as strings.
        val attempt = StandInBackend.state.find("attempts", "at-quiz-1")!!
        assertEquals("success", attempt.string("result"))
        // Both answers right give the score 100.
        assertEquals("100", attempt.string("score"))
    }
}

class StartFillTheGapsTest : StartPlayerJob() {
    @Test
    fun `the player fills both gaps, sends them and sees the correction`() {
        var screen = Host.touch(play("Fill in the words"), R.id.cardView)
        // action = true also sends the keyboard's action after typing the first gap. That answer
        // is capitalised, and the success check below still expects it to count as right.
        Host.typeView(screen, "East", action = true)
        Host.typeView(screen, "west")
        Host.clickView(screen, screen.getString(R.string.submit))
        // The correction sentence is read on the screen deliverResult gives after submitting.
        screen = Host.deliverResult(screen)
        assertTrue("It rises in the east and sets in the west." in Host.texts(screen))
        // The last attempt by this author on this course is taken as the one just played, since
        // earlier attempts may be stored before it.
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-gaps" }
        // The responses are checked as text for a success flag rather than parsed.
        assertTrue("\"success\":true" in attempt["responses"].toString())
    }
}

class StartFillTheGapsEmptyGapTest : StartPlayerJob() {
    @Test
    fun `submitting with a gap left empty asks for confirmation first`() {
        var screen = Host.touch(play("Fill in the words"), R.id.cardView)
        // Only the first gap is filled; the second stays empty.
        Host.typeView(screen, "east")
        screen = Host.clickView(screen, screen.getString(R.string.submit))
        // The confirmation title is looked for among the dialog's texts, not the screen's.
        assertTrue(screen.getString(R.string.fill_the_gaps_confirm_submit_title) in Host.dialogTexts())
    }
}

class StartReactToCourseTest : StartPlayerJob() {
    @Test
    fun `at the end the player finds the course not relevant and is asked why`() {
        val end = answerQuiz()
        Host.click(end, end.getString(R.string.reaction_irrelevant))
        // The comment prompt is searched for in both the last activity's texts and the dialog
        // texts, so either way of showing it passes.
        assertTrue(end.getString(R.string.reaction_comment_title_irrelevant) in Host.texts(Host.activities.last()) + Host.dialogTexts())
        // The reaction must be stored with its author and type even though no comment is written.
        assertTrue(StandInBackend.state.all("reactions").any { it.string("author") == "u-player-1" && it.string("type") == "irrelevant" })
    }
}

class StartElementViewerTest : StartPlayerJob() {
    @Test
    fun `the player opens a question of a course from the search in the element viewer`() {
        // A question of a course in the player's catalog, among the search's activities.
        val search = search()
        // Typing a question's words finds the question itself among the search results. Clicking
        // it opens the element viewer rather than the course player.
        Host.type(search, 0, "Fruits")
        val viewer = Host.click(search, "Fruits")
        assertTrue(viewer is ElementViewerActivity)
        assertTrue("Which of these are fruits?" in Host.allTexts(viewer))
    }
}

class StartElementViewerRecreatedTest : StartPlayerJob() {
    @Test
    fun `the element viewer still shows its question once the system recreates it from its saved state`() {
        val search = search()
        Host.type(search, 0, "Fruits")
        val viewer = Host.click(search, "Fruits")
        // The system saves the screen's state, then builds it again from that state (after the process was killed).
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(viewer, it) }
        // A fresh activity is built from the same intent and set up with the saved bundle, so the
        // question must come back from the intent and saved state alone.
        val recreated = Robolectric.buildActivity(ElementViewerActivity::class.java, viewer.intent).setup(state).get()
        Host.settle()
        assertTrue("Which of these are fruits?" in Host.allTexts(recreated))
    }
}

class StartCorrectionTest : StartPlayerJob() {
    @Test
    fun `a wrong answer to a question corrected on answer shows its correction`() {
        var screen = play("Fruit check")
        Host.clickView(screen, "Apple")
        screen = Host.clickView(screen, screen.getString(R.string.validate))
        // Validating apple alone, without pear, is a wrong answer. The question corrects on
        // answer, so the explanation shows at once.
        assertTrue("Apples and pears grow on trees; a carrot is a root." in Host.allTexts(screen))
    }
}

class StartReadSheetTest : StartPlayerJob() {
    @Test
    fun `the player reads a sheet and goes on to the course's end`() {
        val sheet = play("Workshop rules")
        // The sheet's title and body are among the first screen's texts.
        assertTrue(Host.texts(sheet).containsAll(listOf("Before you start", "Wear safety glasses in the workshop at all times.")))
        // Next on the sheet must lead to the success end screen.
        val end = Host.click(sheet, sheet.getString(R.string.action_next))
        assertTrue(end.getString(R.string.end_title_success) in Host.texts(end))
    }
}

/** The popup's animation plays as the device draws it (native graphics), and its OK is enabled at the end of it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartAchievementEarnedTest : StartPlayerJob() {
    @Test
    fun `a first course played to its end earns an achievement, whose popup OK closes`() {
        // The search is opened for another user, for whom this course is the first finished.
        val sheet = play("Workshop rules", search("open-sesame-42", "achiever@courses.example"))
        val end = Host.click(sheet, sheet.getString(R.string.action_next))
        assertTrue(Host.texts(end).toString(), "Congratulations Abe Achiever! You are now Curious by playing courses" in Host.texts(end))
        // The achievements view is drawn first so its animation runs and its OK can be clicked.
        Host.clickView(Host.draw(end, R.id.achievementsUpdateView), "OK")
        // Once the popup is closed, no congratulation text is left, and the end screen's success
        // title still shows.
        assertTrue(Host.texts(end).none { it.startsWith("Congratulations") })
        assertTrue(end.getString(R.string.end_title_success) in Host.texts(end))
    }
}

class StartReactionsSummaryTest : StartPlayerJob() {
    @Test
    fun `the player likes a sheet and its reactions recap opens the summary, the player among those who reacted`() {
        val sheet = Host.frame(play("Workshop talk"))
        // The reactions container holds the RecyclerView bar as its first child.
        val bar = sheet.findViewById<android.view.ViewGroup>(R.id.reactions).getChildAt(0) as androidx.recyclerview.widget.RecyclerView
        // The bar's first item is tapped as the like.
        bar.getChildAt(0).performClick()
        Host.settle()
        // The recap follows the reactions: the user swipes the bar to it.
        val recap = bar.adapter!!.itemCount - 1
        // The recap is scrolled into view and the sheet redrawn, because
        // findViewHolderForAdapterPosition gives null for an item that is not laid out.
        bar.scrollToPosition(recap)
        Host.frame(sheet)
        bar.findViewHolderForAdapterPosition(recap)!!.itemView.performClick()
        Host.settle()
        // The summary dialog must show the sheet's title and the player's name among those who
        // reacted.
        assertTrue(Host.dialogTexts().containsAll(listOf(sheet.getString(R.string.reaction_summary_title_sheet), "Paul Player")))
    }
}
