// Stand-in for the device that runs the app (the host's part, under Robolectric): starts the
// stand-in backend, sets the app's E2E environment in the app's own settings store, starts the
// manifest's launcher activity and every activity the app then starts, reads the texts the top
// screen shows, types and taps on it as a user does, and draws it into a PNG file.
package standin.host

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import com.m360.mobile.util.network.ApiEnvironment
import com.m360.mobile.util.network.SettingsUrlConfigProvider
import com.m360.mobile.util.settings.AndroidSettings
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.config.ConfigurationRegistry
import org.robolectric.shadows.ShadowChoreographer
import standin.backend.StandInBackend

object Host {
    /** Activities started so far, the last one on top. */
    val activities = mutableListOf<Activity>()

    /** Intents for other apps' screens (a browser, a share sheet), which the device hands to those apps. */
    val otherApps = mutableListOf<Intent>()

    /** Starts the backend; call before the application is created (a @BeforeClass). */
    fun startBackend() = StandInBackend.start()

    /** Points the app at the stand-in backend and starts the launcher activity, or the screen [intent] opens (a link). */
    fun launch(intent: Intent? = null): Activity {
        activities.clear()
        otherApps.clear()
        stopped.clear()
        // The display draws a frame at each vsync, as the clock runs; frames never run the clock.
        ShadowChoreographer.setPaused(true)
        if (ConfigurationRegistry.get(GraphicsMode.Mode::class.java) == GraphicsMode.Mode.NATIVE) firstNativeUse()
        val application = RuntimeEnvironment.getApplication()
        // The test-container environment takes the port the stand-in backend listens on.
        SettingsUrlConfigProvider(ApiEnvironment.E2E, ApiEnvironment.Region.EU, AndroidSettings(application))
            .setApiEnvironment(ApiEnvironment.MoocContainer(StandInBackend.port))
        start(intent ?: application.packageManager.getLaunchIntentForPackage(application.packageName)!!)
        return settle()
    }

    /**
     * Under native graphics, the native runtime's first use (it looks its Java classes up then) is made here, on the test's own
     * thread, before the app's image loaders decode on theirs: a small picture encoded, decoded, read into a buffer and drawn.
     */
    private fun firstNativeUse() {
        val png = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picture = BitmapFactory.decodeStream(png.toByteArray().inputStream())
        picture.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(picture.byteCount))
        Canvas(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)).drawBitmap(picture, 0f, 0f, null)
    }

    /**
     * Runs the main looper (its clock too, so frames are drawn) until the app is quiet for a while (network answers arrive from other
     * threads), starting each activity the app asks for; gives the top activity.
     */
    fun settle(quietMillis: Long = 1500, maxMillis: Long = 20000): Activity {
        val application = RuntimeEnvironment.getApplication()
        val end = System.currentTimeMillis() + maxMillis
        var quietSince = System.currentTimeMillis()
        val clockAtStart = SystemClock.uptimeMillis()
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMillis) {
            val looper = shadowOf(Looper.getMainLooper())
            // A delay the app waits on (its splash) runs the clock on to the task that ends it; a timer that ticks for good (the
            // player's heartbeat) keeps the app busy for no more than 10 s of its clock.
            val waiting = looper.isIdle && looper.nextScheduledTaskTime.toMillis() - SystemClock.uptimeMillis() in 100..3000 &&
                SystemClock.uptimeMillis() - clockAtStart < 10000
            val busy = !looper.isIdle || waiting || StandInBackend.inFlight.get() > 0
            if (waiting) looper.runToNextTask() else looper.idleFor(Duration.ofMillis(20))
            // Back on a stopped screen (the one above finished), it restarts, gets the finished screens' results, then resumes (Android's order).
            activities.lastOrNull { !it.isFinishing }?.takeIf { it in stopped }?.let { stopped -= it; controllers[it]?.restart(); giveResults(); controllers[it]?.resume() }
            activities.lastOrNull { !it.isFinishing }?.let(::layOut)
            // Activities started together (a task's stack) start in the order the app gave them.
            val started = generateSequence { shadowOf(application).nextStartedActivity }.toList().asReversed()
            started.forEach(::start)
            val next = started.lastOrNull()
            if (busy || next != null) quietSince = System.currentTimeMillis() else Thread.sleep(50)
            quietSince = maxOf(quietSince, StandInBackend.lastAnswerMillis)
        }
        return activities.last { !it.isFinishing }
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent) {
        // Here every requested permission is granted, each with PERMISSION_GRANTED. On a device
        // the user may deny it, and the app then gets PERMISSION_DENIED.
        if (intent.action == PackageManager.ACTION_REQUEST_PERMISSIONS) return allow(activities.last { shadowOf(it).lastRequestedPermission != null })
        // An intent for another app's screen (a browser) leaves the app's screens as they are.
        val application = RuntimeEnvironment.getApplication()
        // A link resolves through the manifest's intent filters, as the device resolves it.
        val component = (intent.component ?: application.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) })
            ?.takeIf { it.packageName == application.packageName }
            ?: return run { otherApps += intent }
        val type = Class.forName(component.className) as Class<Activity>
        // A cleared task finishes the screens under the new one; a cleared top those above its instance.
        val live = activities.filter { !it.isFinishing }
        when {
            // Here the whole stack is finished whenever this flag is set, even alone. On Android
            // FLAG_ACTIVITY_CLEAR_TASK acts only together with FLAG_ACTIVITY_NEW_TASK.
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 -> live.forEach { it.finish() }
            intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && live.any { type.isInstance(it) } ->
                live.dropWhile { !type.isInstance(it) }.forEach { it.finish() }
        }
        val below = activities.lastOrNull { !it.isFinishing }
        // Here every start builds a new instance. The manifest's singleTop and singleTask launch
        // modes and FLAG_ACTIVITY_SINGLE_TOP, which reuse an existing instance on a device, are
        // not applied.
        val controller = Robolectric.buildActivity(type, intent).setup()
        activities += controller.get()
        controllers[controller.get()] = controller
        // The screen under the new one is paused and stopped until the user comes back to it.
        below?.takeIf { !it.isFinishing }?.let { controllers[it]?.pause()?.stop(); stopped += it }
    }

    private val controllers = mutableMapOf<Activity, org.robolectric.android.controller.ActivityController<out Activity>>()
    private val stopped = mutableSetOf<Activity>()

    /** The system's permission dialog: the user allows what the activity asks for. */
    private fun allow(activity: Activity) {
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    /** The texts the activity shows: those of its text views and of its Compose nodes. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    internal fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.children.flatMap { texts(it) }

    /** What [find] gives on the top screen; while it gives nothing (the app still loads what shows it), the app runs on, 20 s at most. */
    private fun <T : Any> waitFor(what: String, find: () -> T?): T {
        val end = System.currentTimeMillis() + 20000
        while (true) {
            find()?.let { return it }
            check(System.currentTimeMillis() < end) { "the screen shows no $what" }
            settle(quietMillis = 300)
        }
    }

    /** Types [text] into the [index]-th text field of the top screen, as a user does. */
    fun type(activity: Activity, index: Int, text: String) {
        val field = waitFor("text field $index") { nodes(activity).filter { SemanticsActions.SetText in it.config }.getOrNull(index) }
        // SetText replaces the field's whole content in one step, where a user's keystrokes insert
        // text at the cursor.
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        settle()
    }

    /** Presses the keyboard's action key (search, send) while the [index]-th text field of the top screen has the focus. */
    fun imeAction(activity: Activity, index: Int): Activity {
        val field = waitFor("text field $index") { nodes(activity).filter { SemanticsActions.OnImeAction in it.config }.getOrNull(index) }
        field.config[SemanticsActions.OnImeAction].action!!()
        return settle()
    }

    /** Taps the clickable element of the top screen that shows [text]; gives the top activity then. */
    fun click(activity: Activity, text: String): Activity {
        val target = waitFor("enabled \"$text\"") { nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && texts(it).any { shown -> shown.contains(text, ignoreCase = true) } }?.takeIf(::enabled) }
        return tap(activity, target)
    }

    /** Taps the view of the top screen (not Compose) that shows [text], or its clickable parent. */
    fun clickView(activity: Activity, text: String): Activity {
        fun reached(view: View): View = if (!view.isClickable && view.parent is View) reached(view.parent as View) else view
        viewShowing(activity.window.decorView, text) ?: error("no view shows \"$text\"")
        return tap(activity, waitFor("enabled view \"$text\"") { viewShowing(activity.window.decorView, text)?.let(::reached)?.takeIf { it.isEnabled } })
    }

    /** The system's back: the top screen handles it as a user's back press. */
    fun back(activity: Activity): Activity {
        (activity as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.finish()
        return settle()
    }

    internal fun nodes(activity: Activity): List<SemanticsNode> =
        composeRoots(activity.window.decorView, nested = false).flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** The Compose roots in [view]'s tree; [nested]: also those inside a root (the Compose content a screen's list or fragment hosts). */
    internal fun composeRoots(view: View, nested: Boolean = true): List<RootForTest> = when {
        view is RootForTest && !nested -> listOf(view)
        view is ViewGroup -> listOfNotNull(view as? RootForTest) + (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it), nested) }
        else -> listOfNotNull(view as? RootForTest)
    }

    /** [node] and every node under it. */
    internal fun subtree(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { subtree(it) }

    /** Draws the activity's window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Types [text] into the [index]-th shown text field (a classic EditText view) of the top screen. */
    fun typeView(activity: Activity, index: Int, text: String): Activity {
        fun fields(view: View): List<android.widget.EditText> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is android.widget.EditText -> listOf(view)
            view is ViewGroup -> (0 until view.childCount).flatMap { fields(view.getChildAt(it)) }
            else -> emptyList()
        }
        fields(activity.window.decorView)[index].apply { requestFocus(); setText(text); setSelection(text.length) }
        return settle()
    }

    /** Taps the [index]-th shown view of the top screen with the id [id] (a button that shows an icon, no text). */
    fun clickId(activity: Activity, id: Int, index: Int = 0): Activity {
        fun find(view: View): List<View> = when {
            view.visibility != View.VISIBLE -> emptyList()
            else -> listOfNotNull(view.takeIf { it.id == id }) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { find(group.getChildAt(it)) } } ?: emptyList())
        }
        return tap(activity, waitFor("enabled view $index of id $id") { find(activity.window.decorView).getOrNull(index)?.takeIf { it.isEnabled } })
    }

    /** All the texts the top screen shows: its Compose nodes and its views, those that Compose content hosts (a fragment, a list's items) too. */
    fun allTexts(activity: Activity): List<String> {
        fun all(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode) + (0 until (view as ViewGroup).childCount).flatMap { all(view.getChildAt(it)) }
            view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it)) }
            else -> emptyList()
        }
        return all(activity.window.decorView)
    }

    /** Taps the clickable element of the top screen that a screen reader names [description] (an image without text). */
    fun clickDescribed(activity: Activity, description: String): Activity {
        fun described(node: SemanticsNode): Boolean =
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.contains(description, ignoreCase = true) } || node.children.any(::described)
        return tap(activity, waitFor("enabled \"$description\"") { nodes(activity).lastOrNull { SemanticsActions.OnClick in it.config && described(it) }?.takeIf(::enabled) })
    }

    /** The system's dialog on top of the app: the user taps its button that shows [text]. */
    fun clickDialog(text: String): Activity {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        listOf(android.content.DialogInterface.BUTTON_POSITIVE, android.content.DialogInterface.BUTTON_NEGATIVE, android.content.DialogInterface.BUTTON_NEUTRAL)
            .mapNotNull { (dialog as? android.app.AlertDialog)?.getButton(it) ?: (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(it) }
            .first { it.text.toString().equals(text, ignoreCase = true) }.let(::tapOnDialog)
        return settle()
    }
    /** The texts of the top screen's classic views, those that its Compose content hosts (a fragment, an AndroidView) too. */
    fun viewTexts(activity: Activity): List<String> {
        frame(activity)
        fun all(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
            view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it)) }
            else -> emptyList()
        }
        return all(activity.window.decorView)
    }

    /**
     * A frame of the display: the Compose content measures and places what changed, the views it
     * hosts (a fragment, an AndroidView) among them, as drawing the window does; gives the top activity.
     */
    fun frame(activity: Activity): Activity {
        val decor = activity.window.decorView
        composeRoots(decor).forEach { (it as View).requestLayout() }
        decor.measure(View.MeasureSpec.makeMeasureSpec(decor.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(decor.height, View.MeasureSpec.EXACTLY))
        decor.layout(decor.left, decor.top, decor.right, decor.bottom)
        composeRoots(decor).forEach { it.measureAndLayoutForTest() }
        return settle()
    }

    /** The back key as the system sends it: the activity's own onBackPressed (which an activity may override). */
    fun backKey(activity: Activity): Activity {
        @Suppress("DEPRECATION")
        activity.onBackPressed()
        return settle()
    }

    /** Scrolls the lists of the top screen (RecyclerViews, nested ones too) item by item until a view shows [text], as a user swipes to it. */
    fun scrollTo(activity: Activity, text: String): Activity {
        fun lists(view: View): List<androidx.recyclerview.widget.RecyclerView> =
            listOfNotNull(view as? androidx.recyclerview.widget.RecyclerView) + if (view is ViewGroup) (0 until view.childCount).flatMap { lists(view.getChildAt(it)) } else emptyList()
        fun shown() = viewTexts(activity).any { it.contains(text, ignoreCase = true) }
        var list = 0
        while (!shown() && list < lists(activity.window.decorView).size) {
            val recycler = lists(activity.window.decorView)[list++]
            for (position in 0 until (recycler.adapter?.itemCount ?: 0)) {
                recycler.scrollToPosition(position)
                if (shown()) break
            }
        }
        return settle()
    }

    /** Another app installed on the device (LinkedIn, a browser), which the app may look for by its package name. */
    fun install(packageName: String) {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(android.content.pm.PackageInfo().also { it.packageName = packageName })
    }

    private val resultsGiven = mutableSetOf<Activity>()

    /** The device back on a screen that started another for a result: the finished screens' results reach the screens under them. */
    fun results(): Activity {
        giveResults()
        return settle()
    }

    private fun giveResults() {
        activities.filter { it.isFinishing && resultsGiven.add(it) }.forEach { finished ->
            val caller = activities.take(activities.indexOf(finished)).lastOrNull { !it.isFinishing } ?: return@forEach
            // Only a screen started for a result has one to receive.
            runCatching { shadowOf(caller).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent) }
        }
    }

    /** Taps the Compose element that shows [text] on the dialog above the app (a bottom sheet); gives the top activity. */
    fun clickOnDialog(text: String): Activity {
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        val target = composeRoots(dialog, nested = false).flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }.last { SemanticsActions.OnClick in it.config && texts(it).any { shown -> shown.contains(text, ignoreCase = true) } }
        check(enabled(target)) { "\"$text\" is disabled on the dialog" }
        target.config[SemanticsActions.OnClick].action!!()
        return settle()
    }

    /** Whether the switch of the row of the top screen that shows [text] is on. */
    fun isOn(activity: Activity, text: String): Boolean {
        fun states(node: SemanticsNode): List<ToggleableState> = listOfNotNull(node.config.getOrNull(SemanticsProperties.ToggleableState)) + node.children.flatMap(::states)
        val row = nodes(activity).last { texts(it).any { shown -> shown.contains(text, ignoreCase = true) } && states(it).isNotEmpty() }
        return states(row).first() == ToggleableState.On
    }

    /** A frame's layout pass on the screen: Compose lays out what changed (a list places its rows) before the frame is drawn. */
    private fun layOut(activity: Activity) {
        composeRoots(activity.window.decorView, nested = false).map { it as View }.forEach { view ->
            view.forceLayout()
            view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
            view.layout(view.left, view.top, view.right, view.bottom)
        }
    }

    /** A finger's tap on the view [id] of the top screen (down then up at its centre), for views that read touches, not clicks. */
    fun touch(activity: Activity, id: Int): Activity {
        val view = activity.findViewById<View>(id)
        reach(activity)
        check(view.isEnabled) { "the view ${activity.resources.getResourceEntryName(id)} is disabled" }
        val time = SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, view.width / 2f, view.height / 2f, 0))
        }
        return settle()
    }

    /** Types [text] into the focused text field (a classic EditText) of the top screen, or its first one, then, with [action], presses the keyboard's action key. */
    fun typeView(activity: Activity, text: String, action: Boolean = false): Activity {
        fun first(view: View): android.widget.EditText? = view as? android.widget.EditText
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { first(group.getChildAt(it)) } }
        val field = activity.currentFocus as? android.widget.EditText ?: first(activity.window.decorView) ?: error("no text field on ${activity.localClassName}")
        field.setText(text)
        // Here the key always sends IME_ACTION_NEXT, whatever the field's imeOptions set. A
        // device's keyboard sends the field's own action.
        if (action) field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT)
        return settle()
    }

    /** The system hands the result of [finished], started for a result, to the screen under it; gives the top activity. */
    fun deliverResult(finished: Activity): Activity {
        val caller = activities.last { it !== finished && !it.isFinishing }
        // A result the caller got as it came back is not given twice.
        if (resultsGiven.add(finished)) shadowOf(caller).receiveResult(finished.intent, shadowOf(finished).resultCode, shadowOf(finished).resultIntent)
        return settle()
    }

    /** A finger reaches [activity]'s screen only while none of its dialogs shows over it: a tap meant for the screen under one fails. */
    internal fun reach(activity: Activity) {
        fun owner(dialog: android.app.Dialog) = generateSequence(dialog.context) { (it as? android.content.ContextWrapper)?.baseContext }.firstNotNullOfOrNull { it as? Activity }
        val over = org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing && owner(it) === activity }
        check(over.isEmpty()) { "a dialog shows over ${activity.localClassName}: ${over.flatMap { dialog -> dialog.window?.decorView?.let(::texts).orEmpty() }}" }
    }

    /** Whether the Compose control [node] takes a touch (a disabled one does nothing). */
    internal fun enabled(node: SemanticsNode) = SemanticsProperties.Disabled !in node.config

    /** A tap on the Compose control [node] of [activity]'s screen, under no dialog; a disabled control fails the test that taps it. */
    internal fun tap(activity: Activity, node: SemanticsNode): Activity {
        reach(activity)
        check(enabled(node)) { "the control ${texts(node)} is disabled" }
        node.config[SemanticsActions.OnClick].action!!()
        return settle()
    }

    /** A tap on the view [view] of [activity]'s screen, under no dialog; a disabled view fails the test that taps it. */
    internal fun tap(activity: Activity, view: View): Activity {
        reach(activity)
        tapOnDialog(view)
        return settle()
    }

    /** A tap on [view] (a dialog's control too): a disabled one fails the test that taps it. */
    internal fun tapOnDialog(view: View) {
        check(view.isEnabled) { "the view ${(view as? TextView)?.text ?: view} is disabled" }
        view.performClick()
    }

    /** The texts of the dialogs shown over the screens (popups). */
    fun dialogTexts(): List<String> =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }
    /**
     * The display drawing the frames of the view [id] while the clock runs (views that animate as they are drawn, a MotionLayout);
     * each frame takes its 16 ms of real time too, which a MotionLayout's transition is timed in (System.nanoTime).
     */
    fun draw(activity: Activity, id: Int, frames: Int = 40): Activity {
        val view = activity.findViewById<View>(id)
        val canvas = Canvas(Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        repeat(frames) {
            view.draw(canvas)
            Thread.sleep(16)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        return settle()
    }
}

/** Taps the Compose element of the top screen tagged [tag] (an icon button that shows no text), also in the Compose content a screen's list hosts. */
fun Host.clickTag(activity: Activity, tag: String): Activity {
    val target = composeRoots(activity.window.decorView).flatMap { subtree(it.semanticsOwner.unmergedRootSemanticsNode) }.last { it.config.getOrNull(SemanticsProperties.TestTag) == tag }
    return tap(activity, target)
}

/** The page shown in [webView] calls the app's JavaScript bridge object [name], as the page's script would: [method] with [args]. */
fun Host.callBridge(webView: WebView, name: String, method: String, vararg args: Any?): Activity {
    val bridge = shadowOf(webView).getJavascriptInterface(name)
    bridge.javaClass.methods.single { it.name == method && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(bridge, *args)
    return settle()
}

/** The first shown view under [view] (itself included) whose text contains [text], ignoring case. */
internal fun viewShowing(view: View, text: String): View? = when {
    view.visibility != View.VISIBLE -> null
    view is TextView && view.text.toString().contains(text, ignoreCase = true) -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { viewShowing(view.getChildAt(it), text) }
    else -> null
}

/** Taps the top screen where the view showing [text] is drawn (a card a Compose screen hosts), as a finger does. */
fun Host.tap(activity: Activity, text: String): Activity {
    val target = viewShowing(activity.window.decorView, text) ?: error("no view shows \"$text\"")
    reach(activity)
    val at = IntArray(2).also { target.getLocationInWindow(it) }
    val x = at[0] + target.width / 2f
    val y = at[1] + target.height / 2f
    check(x < activity.window.decorView.width && y < activity.window.decorView.height && x >= 0 && y >= 0) { "\"$text\" lies off the screen, where no finger reaches it" }
    val time = SystemClock.uptimeMillis()
    listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach { action ->
        val event = android.view.MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, x, y, 0)
        activity.window.decorView.dispatchTouchEvent(event)
        event.recycle()
    }
    return settle()
}

/** Taps the classic view that shows [text] on the dialog above the app (a bottom sheet's option); gives the top activity. */
fun Host.clickViewOnDialog(text: String): Activity {
    fun find(view: View): View? = when {
        view is TextView && view.text.toString().equals(text, ignoreCase = true) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    tapOnDialog(find(org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView)!!)
    return settle()
}

/** The device's network switched [on] or off: the connectivity service tells the app's network callbacks, and the stand-in backend is out of reach while off. */
fun Host.network(on: Boolean): Activity {
    StandInBackend.reachable = on
    val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java))
    val network = org.robolectric.shadows.ShadowNetwork.newInstance(1)
    connectivity.setActiveNetworkInfo(if (on) org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED) else null)
    connectivity.networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
    return settle()
}

/** The device's shared storage, mounted with [freeBytes] free where the app keeps its downloads. */
fun Host.storage(freeBytes: Long) {
    org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED)
    val downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)!!
    // Space is counted in 4096-byte blocks, so free space rounds down: 5000 bytes gives one block,
    // 4096 bytes. The total size is set equal to the free space, unlike a real volume.
    org.robolectric.shadows.ShadowStatFs.registerStats(downloads, (freeBytes / 4096).toInt(), (freeBytes / 4096).toInt(), (freeBytes / 4096).toInt())
}

/** The system runs the app's pending job of the service [type] (its conditions met), as the job scheduler does; gives the top activity. */
fun Host.runJob(type: Class<out android.app.job.JobService>): Activity {
    val scheduler = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler::class.java)
    scheduler.allPendingJobs.first { it.service.className == type.name }
    // The system's parameters for the run (no public constructor; the app reads none of them).
    val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
    // allocateInstance runs no constructor, so every field of these parameters is zero or null;
    // getJobId() gives 0, unlike the system's parameters, which carry the job's id and extras.
    val parameters = unsafe.allocateInstance(android.app.job.JobParameters::class.java) as android.app.job.JobParameters
    Robolectric.buildService(type).create().get().onStartJob(parameters)
    return settle()
}

/** A browser on the device: it takes the web links (https) that the app hands to another app. */
fun Host.installBrowser() {
    val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
    shadowOf(RuntimeEnvironment.getApplication().packageManager).apply {
        addActivityIfNotPresent(browser)
        addIntentFilterForActivity(browser, android.content.IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("https") })
    }
}
