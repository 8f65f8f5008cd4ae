// Stand-in for the device that runs the app: the README's start command runs this class
// (mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dstart.tests=NONE, the
// last setting keeping the start tests from running). It starts the stand-in backend and the app
// as the host does, prints the texts of the first screen (also into target/start-screen.txt) and
// writes target/start-screen.png. Conscrypt stays off: the app's TLS then runs on the JVM's own
// provider, which trusts the stand-in backend's certificate.
package standin.host

import com.m360.android.M360Application
import java.io.File
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.ConscryptMode
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = M360Application::class, shadows = [ProviderInstaller::class, ServiceBinder::class])
class StartApp {
    @Test
    fun start() {
        val activity = Host.launch()
        val screen = (listOf("== ${activity.javaClass.name}") + Host.texts(activity)).joinToString("\n")
        println(screen)
        File("target/start-screen.txt").writeText(screen + "\n")
        Host.screenshot(activity, File("target/start-screen.png"))
        println("== screenshot: target/start-screen.png")
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun backend() {
            Host.startBackend()
        }
    }
}
