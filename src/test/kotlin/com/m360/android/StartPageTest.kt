package com.m360.android

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.backend.StandInBackend
import standin.backend.string
import standin.host.Host
import standin.host.publishRemoteConfig

/** The player's page components and page display, which the company's Remote Config turns on. */
abstract class StartPageJob : StartPlayerJob() {
    /** The console publishes [flags] on; the seeded player finds [course] and starts it, as [play] does; gives the player. */
    fun start(course: String, vararg flags: String): Activity {
        Host.publishRemoteConfig(flags.associateWith { "true" })
        return Host.frame(play(course))
    }
}

class StartPageComponentsTest : StartPageJob() {
    @Test
    fun `with page components published, the player answers the tour's choice question and sees its page correction`() {
        val screen = start("Page tour", "usePageComponents")
        Host.clickView(screen, "Apple")
        Host.clickView(screen, "Pear")
        Host.frame(Host.clickView(screen, screen.getString(R.string.submit)))
        // The explanation comes below the corrected choices: the user scrolls the correction down to it.
        screen.findViewById<RecyclerView>(R.id.fillTheGapPageRecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        Host.frame(screen)
        assertTrue("Apples and pears grow on trees; a carrot is a root." in Host.allTexts(screen))
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-pages" }
        assertTrue("\"success\":true" in attempt["responses"].toString())
    }
}

class StartPageNothingChosenTest : StartPageJob() {
    @Test
    fun `a choice page offers no Submit while nothing is chosen`() {
        val screen = start("Page tour", "usePageComponents")
        assertTrue("Which of these are fruits?" in Host.allTexts(screen) && screen.getString(R.string.submit) !in Host.viewTexts(screen))
        Host.clickView(screen, "Apple")
        assertTrue(screen.getString(R.string.submit) in Host.viewTexts(screen))
    }
}

class StartPageDisplayTest : StartPageJob() {
    @Test
    fun `with page display published, Exit pages plays in its pages to the end and its attempt is stored`() {
        val screen = start("Exit pages", "isPageDisplayEnabled", "usePageComponents")
        Host.clickView(screen, "Nothing")
        Host.frame(Host.clickView(screen, screen.getString(R.string.submit)))
        // The answered question's page shows its page correction: the user scrolls it down to the explanation below the choices.
        screen.findViewById<RecyclerView>(R.id.fillTheGapPageRecyclerView).let { it.scrollToPosition(it.adapter!!.itemCount - 1) }
        Host.frame(screen)
        val corrected = Host.allTexts(screen)
        assertTrue(corrected.toString(), screen.getString(R.string.correct_answer) in corrected && "A blocked exit can cost lives: keep it clear." in corrected)
        Host.frame(Host.clickId(screen, R.id.nextButton))
        assertTrue("Wear safety glasses in the workshop at all times." in Host.allTexts(screen))
        Host.frame(Host.clickId(screen, R.id.nextButton))
        assertTrue(screen.getString(R.string.end_title_success) in Host.allTexts(screen))
        val attempt = StandInBackend.state.all("attempts").last { it.string("author") == "u-player-1" && it.string("course") == "co-page-display" }
        assertTrue(attempt.string("result") == "success" && attempt.string("score") == "100")
    }
}
