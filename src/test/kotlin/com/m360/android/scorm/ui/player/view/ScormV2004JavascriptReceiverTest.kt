/*
 * Sends JSON navigation updates to ScormV2004JavascriptReceiver and records what reaches a
 * ScormListener proxy, which stores the single argument of every call. The receiver posts its work
 * to the main looper through the handler, so nothing arrives until that looper is idled.
 */
package com.m360.android.scorm.ui.player.view

import android.os.Handler
import android.os.Looper
import com.m360.android.scorm.core.entity.UpdateNavControls
import com.m360.android.scorm.core.entity.ValidNavReqs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class ScormV2004JavascriptReceiverTest {

    @Test
    fun navigationControlsReachTheListenerOnTheMainThreadAndBadMessagesAreDropped() {
        val received = mutableListOf<Any?>()
        val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ScormListener::class.java)) { _, _, args ->
            received += args?.single(); null
        } as ScormListener
        val receiver = ScormV2004JavascriptReceiver(Handler(Looper.getMainLooper()), listener)

        receiver.updateNavControls("""{"validNavReqs":{"previous":true,"continue":false},"hideLMSUI":["continue"]}""")
        // This message has no hideLMSUI list and is dropped, so only the first update reaches the
        // listener.
        receiver.updateNavControls("""{"validNavReqs":{"previous":true}}""")
        // Before the looper is idled, the list is still empty.
        assertEquals(emptyList<Any?>(), received)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(UpdateNavControls(ValidNavReqs(canPrevious = true, canContinue = false), listOf("continue"))), received)
    }
}
