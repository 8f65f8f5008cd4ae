/*
 * HtmlTextView that hides itself when its text change leaves an empty span. It shows itself again
 * when text is added where none was before.
 */
package com.m360.android.view;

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
        // Zero length after the change triggers GONE. For example, setText("") on "abc" reports
        // lengthBefore 3 and lengthAfter 0, so the view hides.
        if (lengthAfter == 0) {
            setVisibility(GONE);
        } else if (lengthBefore == 0) {
            setVisibility(VISIBLE);
        }
    }
}
