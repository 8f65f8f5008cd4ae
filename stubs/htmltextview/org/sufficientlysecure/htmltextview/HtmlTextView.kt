// Stands in for HtmlTextView (org.sufficientlysecure:html-textview), which no registry here
// serves: the text view that the app's GoneWhenEmptyHtmlTextView extends; no caller sets HTML.
package org.sufficientlysecure.htmltextview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A plain text view here, without the library's setHtml rendering.
 */
open class HtmlTextView : AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
