/*
 * Floating action button whose background tint is a single color from the app color provider,
 * applied in both constructors and so the same in every state.
 */
package com.m360.android.core.color.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.m360.android.core.color.provider.getAppColorProvider

class M360FloatingActionButton : FloatingActionButton {

    constructor(context: Context) : super(context) {
        backgroundTintList = ColorStateList.valueOf(context.getAppColorProvider().color)
    }

    /**
     * Set after super, so it overrides any backgroundTint from XML.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        backgroundTintList = ColorStateList.valueOf(context.getAppColorProvider().color)
    }

}
