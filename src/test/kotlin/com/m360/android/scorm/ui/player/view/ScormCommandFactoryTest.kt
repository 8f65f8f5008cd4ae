/*
 * Checks the JavaScript strings that each SCORM command factory produces.
 */
package com.m360.android.scorm.ui.player.view

import org.junit.Assert.assertEquals
import org.junit.Test

class ScormCommandFactoryTest {

    @Test
    fun scorm2004CommandsQuoteTheirArguments() {
        val factory: ScormCommandFactory = ScormV2004CommandFactory()

        // The quote inside the SCO id is escaped with a backslash, so the JavaScript string
        // literal ends only at its closing quote.
        assertEquals("s360.handleNavReq(\"choice\", \"sco\\\"1\");", factory.navigateTo("sco\"1"))
        assertEquals(
            "s360.getFrameByName(\"scormContent\").location = \"content/index.html\";",
            factory.load("content/index.html"),
        )
        assertEquals("s360.handleNavReq(\"suspendAll\");", factory.suspend())
    }

    /**
     * The 1.2 factory throws for navigation commands.
     */
    @Test(expected = UnsupportedOperationException::class)
    fun scorm12HasNoNavigationCommands() {
        ScormV12CommandFactory().navigateForward()
    }
}
