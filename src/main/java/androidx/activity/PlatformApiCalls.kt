/*
 * Stateless facade: every member is @JvmStatic, so Java code calls it on the class without
 * INSTANCE. Each call only forwards its arguments to the framework, so the members may be called
 * in any order. The two as-methods narrow a value that callers hold only as Any.
 */
package androidx.activity

import android.app.NotificationChannel
import android.content.Context
import android.content.res.Configuration
import android.graphics.RenderNode
import android.media.session.MediaSession
import android.os.Bundle
import android.view.WindowInsetsAnimationControlListener
import android.view.WindowManager
import android.view.inputmethod.EditorBoundsInfo
import android.view.inspector.InspectionCompanion
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

/**
 * Each member wraps a single platform constructor, cast, getter or setter so that callers never
 * reference these newer framework types directly. Every call still needs a device whose API level
 * provides the named class.
 */
object PlatformApiCalls {
    @JvmStatic
    fun createNotificationChannel(channelId: String?, name: CharSequence?, importance: Int): NotificationChannel {
        // Arguments reach the framework constructor unchanged, so any check on the id, name or
        // importance is the framework's own.
        return NotificationChannel(channelId, name, importance)
    }

    @JvmStatic
    fun createRenderNode(name: String?): RenderNode {
        // A null name is passed straight through to RenderNode.
        return RenderNode(name)
    }

    @JvmStatic
    fun createMediaSession(context: Context, tag: String, sessionInfo: Bundle?): MediaSession {
        // sessionInfo may be null, and context and tag are forwarded as given.
        return MediaSession(context, tag, sessionInfo)
    }

    @JvmStatic
    fun asWindowInsetsAnimationControlListener(value: Any?): WindowInsetsAnimationControlListener? {
        // An unchecked cast, so a null argument returns null, while a non-null object of another
        // type throws ClassCastException.
        return value as WindowInsetsAnimationControlListener?
    }

    @JvmStatic
    fun createEditorBoundsInfoBuilder(): EditorBoundsInfo.Builder {
        // Returns a fresh, empty builder on every call.
        return EditorBoundsInfo.Builder()
    }

    @JvmStatic
    fun createUninitializedPropertyMapException(): InspectionCompanion.UninitializedPropertyMapException {
        // The exception is only created here, never thrown; the caller decides whether to throw
        // it.
        return InspectionCompanion.UninitializedPropertyMapException()
    }

    @JvmStatic
    fun asOnBackInvokedCallback(value: Any?): OnBackInvokedCallback? {
        // As above, null passes through and any object that is not an OnBackInvokedCallback throws
        // ClassCastException.
        return value as OnBackInvokedCallback?
    }

    @JvmStatic
    fun getOnBackInvokedDispatcher(dialog: ComponentDialog): OnBackInvokedDispatcher {
        // Forwards to the dialog's own getter, so the dispatcher is whatever ComponentDialog
        // supplies.
        return dialog.getOnBackInvokedDispatcher()
    }

    @JvmStatic
    fun setColorMode(configuration: Configuration, colorMode: Int) {
        // The value is stored exactly as given, without any range or flag validation.
        configuration.colorMode = colorMode
    }

    @JvmStatic
    fun setLayoutInDisplayCutoutMode(params: WindowManager.LayoutParams, cutoutMode: Int) {
        // Like setColorMode, writes the mode in place on the caller's params object.
        params.layoutInDisplayCutoutMode = cutoutMode
    }
}
