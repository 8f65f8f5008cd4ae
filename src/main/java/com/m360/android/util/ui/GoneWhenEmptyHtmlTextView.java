/*
 * Collapses the view to GONE when a text change inserts nothing, and shows it again when text
 * replaces an empty range. Both checks run after the HtmlTextView superclass has handled the
 * change.
 */
package com.m360.android.util.ui;

import android.content.Context;
import android.util.AttributeSet;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class GoneWhenEmptyHtmlTextView extends HtmlTextView {

    public GoneWhenEmptyHtmlTextView(Context context) {
        super(context);
    }

    public GoneWhenEmptyHtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoneWhenEmptyHtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // With setText, "abc" to "" gives lengths 3,0 and hides the view; "" to "hi" gives 0,2 and
        // shows it; "abc" to "xy" gives 3,2 and keeps the current visibility.
        boolean shouldHide = lengthAfter == 0;

        if(shouldHide) {
            setVisibility(GONE);
        } else if(lengthBefore == 0) {
            setVisibility(VISIBLE);
        }
    }
}
