// The device's part in the shell and discovery jobs (stand-in host): a tap on an element inside one
// part of the screen (a section's own button, where each section shows one of the same text).
package standin.host

import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Taps the clickable element that shows [text] inside the part of the top screen tagged [tag]; gives the top activity. */
fun Host.clickWithin(activity: Activity, tag: String, text: String): Activity {
    fun shows(node: SemanticsNode): Boolean =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.contains(text, ignoreCase = true) } || node.children.any(::shows)
    val part = nodes(activity).first { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    // Text matches by containment with case ignored, and the last matching clickable node in the
    // subtree wins.
    val target = subtree(part).last { SemanticsActions.OnClick in it.config && shows(it) }
    return tap(activity, target)
}


/** Types [text] into the last text field of the top screen, in the Compose content it hosts (a fragment's) too, as a user does; gives the top activity. */
fun Host.typeInHosted(activity: Activity, text: String): Activity {
    val field = composeRoots(activity.window.decorView).flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }.last { SemanticsActions.SetText in it.config }
    // The whole text is set at once through the semantics action, replacing the field's content,
    // with no key events.
    field.config[SemanticsActions.SetText].action!!(androidx.compose.ui.text.AnnotatedString(text))
    return settle()
}
