// Stand-in for the device, offline area: the popup menu the system shows over the app (a download's menu).
package standin.host

import android.app.Activity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

/** The user taps the item that shows [text] in the popup menu shown last; gives the top activity. */
fun Host.clickPopupMenu(text: String): Activity {
    val popup = ShadowPopupMenu.getLatestPopupMenu()
    val menu = popup.menu
    val item = (0 until menu.size()).map(menu::getItem).first { it.title.toString().equals(text, ignoreCase = true) }
    shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
    return settle()
}
