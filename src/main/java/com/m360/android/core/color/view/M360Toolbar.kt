/*
 * Toolbar whose background becomes a solid color from the context's app color provider, fixed at
 * construction time.
 */
package com.m360.android.core.color.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar
import com.m360.android.core.color.provider.getAppColorProvider

class M360Toolbar : Toolbar {
    constructor(context: Context) : super(context) {
        background = ColorDrawable(context.getAppColorProvider().color)
    }

    /**
     * Assigned after super, so it wins over a background from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        background = ColorDrawable(context.getAppColorProvider().color)
    }
}
