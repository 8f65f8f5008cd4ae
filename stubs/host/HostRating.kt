// Stand-in for the device's Google Play services and Play Store (the host's part, under Robolectric): on a
// device Play services is an installed app, which the app asks GoogleApiAvailability about; the host has
// none. This shadow of GoogleApiAvailability answers ConnectionResult.SUCCESS, "this device has Play
// services, up to date". The Play Store answers the app's in-app review (ReviewManagerFactory's
// manager); the host has none, so its shadow gives the review library's own FakeReviewManager, which
// runs the review flow to its end. Only a test's @Config(shadows = [...]) applies them.
package standin.host

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.AnnotatedString
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog

@Implements(GoogleApiAvailability::class)
class DevicePlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    @Implementation
    fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
}

@Implements(ReviewManagerFactory::class)
class DevicePlayStore {
    companion object {
        @JvmStatic
        @Implementation
        fun create(context: Context): ReviewManager = FakeReviewManager(context)
    }
}

/** Types [text] into the text field of the dialog above the app (a popup's input), as a user does; gives the top activity. */
fun Host.typeOnDialog(text: String): Activity {
    fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
    fun roots(view: View): List<RootForTest> =
        listOfNotNull(view as? RootForTest) + if (view is ViewGroup) (0 until view.childCount).flatMap { roots(view.getChildAt(it)) } else emptyList()
    // It takes the last Compose field of the dialog. EditText views are not found.
    val field = roots(ShadowDialog.getLatestDialog().window!!.decorView).flatMap { all(it.semanticsOwner.unmergedRootSemanticsNode) }.last { SemanticsActions.SetText in it.config }
    field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    return settle()
}
