/*
 * Opens a started course and an assigned path from the learner's home and checks what each screen
 * shows. The course is reached through See all, the path straight from its home card.
 */
package com.m360.android

import com.m360.android.path.ui.description.view.PathDescriptionActivity
import com.m360.android.ui.course.view.CourseActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.host.Host
import standin.host.tap

class StartCourseTest : StartJob() {
    @Test
    fun `a started course's card opens its page with its title, description, elements and continue`() {
        val home = Host.frame(signIn("open-sesame-42"))
        val started = Host.frame(Host.click(home, home.getString(R.string.see_all)))
        val course = Host.frame(Host.tap(started, "Welcome aboard"))
        assertTrue(course is CourseActivity)
        val texts = Host.texts(course)
        assertTrue(texts.containsAll(listOf("Welcome aboard", "What the platform offers and how to find your way.", course.getString(R.string.continue_course))))
        // The element's title lies further down, so the course is scrolled to it before its texts
        // are read.
        assertTrue("Hello" in Host.viewTexts(Host.scrollTo(course, "Hello")))
    }
}

class StartPathTest : StartJob() {
    @Test
    fun `an assigned path's card opens its description, its session and its steps, the later one locked`() {
        val home = Host.frame(signIn("open-sesame-42"))
        val path = Host.frame(Host.tap(home, "Onboarding"))
        assertTrue(path is PathDescriptionActivity)
        assertTrue(Host.texts(path).containsAll(listOf("Onboarding", "Your first week, step by step.", "December intake")))
        val steps = Host.texts(Host.scrollTo(path, "Safety first"))
        // Scrolling to the later step shows the earlier step's 40% progress and the lock message
        // for the step that waits on it.
        assertTrue(steps.containsAll(listOf("Welcome aboard", "40%", "Safety first", path.getString(R.string.mustFinishPreviousSteps))))
    }
}
