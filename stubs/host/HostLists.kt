// Stand-in for the device that runs the app (the host's part): a finger swiping a screen's Compose
// list up, as a user does to reach what lies below the screen's bottom edge.
package standin.host

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties

/** Swipes the top screen's vertical Compose list up, half a list at a time, until [text] shows. */
fun Host.swipeUpTo(activity: Activity, text: String): Activity {
    repeat(20) {
        if (texts(activity).any { it.contains(text, ignoreCase = true) }) return settle()
        val list = composeRoots(activity.window.decorView).flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .first { SemanticsActions.ScrollBy in it.config && SemanticsProperties.VerticalScrollAxisRange in it.config }
        list.config[SemanticsActions.ScrollBy].action!!(0f, list.size.height / 2f)
        settle()
    }
    error("the screen shows no \"$text\"")
}
