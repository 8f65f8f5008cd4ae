// Stand-in for the device, challenges area: what the device does while a challenge is played.
package standin.host

import android.app.Activity
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/** The device's clock runs on for [millis] while the user waits (a countdown, a timed screen); gives the top activity. */
fun Host.wait(millis: Long): Activity {
    // Only whole 100 ms steps run: 250 advances just 200.
    repeat((millis / 100).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        settle(quietMillis = 50)
    }
    return settle()
}
