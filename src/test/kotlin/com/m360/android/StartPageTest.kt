/*
 * Plays courses in the player's page layouts, which are turned on by publishing Remote Config
 * flags before the course starts. StartPageJob.start publishes each given flag as "true" and then
 * reuses StartPlayerJob.play, so the flags are already in place when the player opens. One test
 * walks a single course through choice, true-false, gap, order, linker, open and video pitch
 * pages, then checks the stored attempt's counts and score. The others check when Submit appears
 * and play a course with page display on.
 */
package com.m360.android

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.drag
import standin.host.pickVideo
import standin.host.publishRemoteConfig

/** The player's page components and page display, which the company's Remote Config turns on. */
abstract class StartPageJob : StartPlayerJob() {
    /** The console publishes [flags] on; the seeded player finds [course] and starts it, as [play] does; gives the player. */
    fun start(course: String, vararg flags: String): Activity {
        // associateWith maps every flag to the string "true". For example, start("Exit pages",
        // "isPageDisplayEnabled", "usePageComponents") publishes {isPageDisplayEnabled=true,
        // usePageComponents=true}. This happens before play opens the course.
        Host.publishRemoteConfig(flags.associateWith { "true" })
        return Host.frame(play(course))
    }
}

class StartPageComponentsTest : StartPageJob() {
    @Test
    fun `with page components published, the player answers the tour's questions in their pages, sees each page correction and ends with the result they earn`() {
        var screen = start("Page tour", "usePageComponents")
        // Both choices are picked on the same screen. Submit's result is only framed, and screen
        // stays the page whose correction is read below.
        Host.clickView(screen, "Apple")
        Host.clickView(screen, "Pear")
        Host.frame(Host.clickView(screen, screen.getString(R.string.submit)))
        // The explanation comes below the corrected choices (or links): the user scrolls the correction down to it.
        fun scrolledDown() = Host.frame(screen.apply { findViewById<RecyclerView>(R.id.fillTheGapPageRecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) } })
        // scrolledDown brings the list's last item into position before the texts are read. The
        // adapter!! fails the test if the list has no adapter.
        assertTrue("Apples and pears grow on trees; a carrot is a root." in Host.allTexts(scrolledDown()))
        // From here on, each Next returns the next question's screen, which replaces screen.
        screen = Host.clickId(screen, R.id.nextButton)
        Host.click(screen, screen.getString(R.string.answer_true))
        screen = Host.click(screen, screen.getString(R.string.submit))
        assertTrue("At sea level water boils at 100 degrees Celsius." in Host.allTexts(screen))
        screen = Host.clickId(screen, R.id.nextButton)
        // The two gap fields are filled by index: 0 gets east and 1 gets west.
        Host.type(screen, 0, "east")
        Host.type(screen, 1, "west")
        screen = Host.click(screen, screen.getString(R.string.submit))
        assertTrue("It rises in the east and sets in the west." in Host.allTexts(screen))
        screen = Host.clickId(screen, R.id.nextButton)
        // The steps as the order page lists them, top to bottom: the player drags each into its place.
        val steps = listOf("Boil the water", "Pour it on the leaves", "Let it steep")
        // shown() reads the rows again on every call and orders them by their top edge, so the
        // list is read in screen order rather than child order.
        fun shown() = screen.findViewById<RecyclerView>(R.id.choicesView).let { list -> (0 until list.childCount).map(list::getChildAt) }
            .sortedBy(View::getTop).map { row -> row.findViewById<TextView>(R.id.textView).text.toString() }
        // Places are settled from the top down. When the row at a place differs from the step
        // wanted there, that step is dragged onto the row now shown there. shown() is read again
        // for every place because each drag changes the order.
        steps.indices.forEach { place -> if (shown()[place] != steps[place]) screen = Host.drag(screen, R.id.choicesView, steps[place], shown()[place], R.id.dragView) }
        // This page sends with Send rather than Submit.
        screen = Host.clickView(screen, screen.getString(R.string.send))
        assertTrue("Boil, pour, then steep." in Host.allTexts(screen))
        screen = Host.clickId(screen, R.id.nextButton)
        // The linker: the player opens the last country's choices, links it, goes back to the first, links it and submits in the dialog.
        Host.click(screen, screen.getString(R.string.select_linker_hint))
        Host.clickOnDialog("Tokyo")
        Host.clickOnDialog(screen.getString(R.string.linker_previous))
        Host.clickOnDialog("Paris")
        // The dialog's Submit returns the screen that shows the linker's correction.
        screen = Host.clickOnDialog(screen.getString(R.string.submit))
        // Kotlin evaluates arguments left to right, so the message's scrolledDown() scrolls the
        // correction into place before the condition reads allTexts(screen).
        assertTrue(Host.allTexts(scrolledDown()).toString(), "Paris is in France and Tokyo in Japan." in Host.allTexts(screen))
        screen = Host.clickId(screen, R.id.nextButton)
        Host.type(screen, 0, "I wear my safety glasses.")
        screen = Host.click(screen, screen.getString(R.string.submit))
        assertTrue(screen.getString(R.string.answer_has_been_sent) in Host.allTexts(screen))
        screen = Host.clickId(screen, R.id.nextButton)
        screen = Host.clickDescribed(screen, "Attach File button")
        // The clip is 4096 bytes whose values run 0 to 255 and then wrap. It is picked with
        // 60_000, the same value StartVideoPitchTest uses, and not the 1000 that
        // StartVideoPitchTooShortTest uses.
        screen = Host.pickVideo(screen, java.io.File(screen.cacheDir, "pitch.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }, 60_000)
        screen = Host.click(screen, screen.getString(R.string.submit))
        screen = Host.frame(Host.clickId(screen, R.id.nextButton))
        assertTrue(Host.allTexts(screen).toString(), screen.getString(R.string.end_title_success) in Host.allTexts(screen))
        // Five of the seven answers are right, the open answer and the pitch wait for a trainer: 71, over the course's 50.
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-pages" }
        // Counts raw matches in the JSON text of the responses. It expects seven "question" keys
        // and five "success":true, which is the 5 of 7 behind the score.
        assertEquals(listOf(7, 5), listOf("\"question\"", "\"success\":true").map { Regex(it).findAll(attempt["responses"].toString()).count() })
        // The result and the score are compared as strings, so the score must be exactly "71".
        assertTrue(attempt.toString(), attempt.string("result") == "success" && attempt.string("score") == "71")
    }
}

class StartPageNothingChosenTest : StartPageJob() {
    @Test
    fun `a choice page offers no Submit while nothing is chosen`() {
        val screen = start("Page tour", "usePageComponents")
        // Before any choice is made, the question text shows but Submit is not among the view
        // texts. A single picked choice is enough to make Submit appear.
        assertTrue("Which of these are fruits?" in Host.allTexts(screen) && screen.getString(R.string.submit) !in Host.viewTexts(screen))
        Host.clickView(screen, "Apple")
        assertTrue(screen.getString(R.string.submit) in Host.viewTexts(screen))
    }
}

class StartPageDisplayTest : StartPageJob() {
    @Test
    fun `with page display published, Exit pages plays in its pages to the end and its attempt is stored`() {
        // Both flags are published here, page display as well as page components.
        val screen = start("Exit pages", "isPageDisplayEnabled", "usePageComponents")
        Host.clickView(screen, "Nothing")
        Host.frame(Host.clickView(screen, screen.getString(R.string.submit)))
        // The answered question's page shows its page correction: the user scrolls it down to the explanation below the choices.
        screen.findViewById<RecyclerView>(R.id.fillTheGapPageRecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        // The scrolled list is framed before its texts are read.
        Host.frame(screen)
        val corrected = Host.allTexts(screen)
        assertTrue(corrected.toString(), screen.getString(R.string.correct_answer) in corrected && "A blocked exit can cost lives: keep it clear." in corrected)
        // Next leads to the sheet page and then to the end screen. screen stays the same activity
        // throughout, so every read uses it.
        Host.frame(Host.clickId(screen, R.id.nextButton))
        assertTrue("Wear safety glasses in the workshop at all times." in Host.allTexts(screen))
        Host.frame(Host.clickId(screen, R.id.nextButton))
        assertTrue(screen.getString(R.string.end_title_success) in Host.allTexts(screen))
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-page-display" }
        // A score of "100" means the one answered question was correct.
        assertTrue(attempt.string("result") == "success" && attempt.string("score") == "100")
    }
}
