// Stand-in for the device that runs the app (the host's part): a finger swiping a screen's Compose
// list up, as a user does to reach what lies below the screen's bottom edge, or a row of cards
// sideways until a card lies wholly in sight.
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
        // The list scrolls through its semantics action, not through touch events as a finger's
        // swipe would.
        list.config[SemanticsActions.ScrollBy].action!!(0f, list.size.height / 2f)
        settle()
    }
    error("the screen shows no \"$text\"")
}

/** Swipes the top screen's Compose lists (a row of cards, the screen's column) until the view showing [text] lies wholly inside the list that holds it, as a user brings a card into sight before tapping it. */
fun Host.swipeIntoSight(activity: Activity, text: String): Activity {
    repeat(20) {
        val target = viewShowing(frame(activity).window.decorView, text) ?: error("no view shows \"$text\"")
        val at = IntArray(2).also { target.getLocationInWindow(it) }
        val lists = composeRoots(activity.window.decorView).flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }.filter { SemanticsActions.ScrollBy in it.config }
        val row = lists.lastOrNull { SemanticsProperties.HorizontalScrollAxisRange in it.config && at[1] + target.height / 2f in it.boundsInWindow.top..it.boundsInWindow.bottom }
        val column = lists.lastOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config && at[0] + target.width / 2f in it.boundsInWindow.left..it.boundsInWindow.right }
        // This is how far the target overhangs the row's right edge, or a negative amount past its
        // left. For example, x 300 and width 200 against a right edge of 400 gives 100.
        val dx = row?.boundsInWindow?.let { maxOf(0f, at[0] + target.width - it.right) + minOf(0f, at[0] - it.left) } ?: 0f
        val dy = column?.boundsInWindow?.let { maxOf(0f, at[1] + target.height - it.bottom) + minOf(0f, at[1] - it.top) } ?: 0f
        if (dx == 0f && dy == 0f) return settle()
        if (dx != 0f) row!!.config[SemanticsActions.ScrollBy].action!!(dx, 0f)
        if (dy != 0f) column!!.config[SemanticsActions.ScrollBy].action!!(0f, dy)
        settle()
    }
    error("\"$text\" does not come into sight")
}
