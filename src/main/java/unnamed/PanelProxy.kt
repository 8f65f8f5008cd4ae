/*
 * Shows the given view as a full-width, top-anchored, non-focusable translucent panel window and
 * removes it again; show first calls cancel, so repeated calls re-add the view rather than adding
 * it twice.
 */
package unnamed

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager

class PanelProxy(context: Context, private val view: View) {

  private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

  private val params: WindowManager.LayoutParams =
      WindowManager.LayoutParams().apply {
        height = WindowManager.LayoutParams.WRAP_CONTENT; width = WindowManager.LayoutParams.MATCH_PARENT; gravity = Gravity.TOP
        // Key input goes to windows behind this panel, not to it.
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        format = PixelFormat.TRANSLUCENT
        type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        alpha = 1.0f
      }

  fun cancel() {
    // A view without a parent is not attached, so there is nothing to remove.
    if (view.parent == null) {
      return
    }
    windowManager.removeView(view)

  }

  fun show() {
    cancel()
    windowManager.addView(view, params)

  }
}
