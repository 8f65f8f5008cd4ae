/*
 * Gives a Material app bar a solid background from the context's app color provider, read once
 * when the view is built.
 */
package com.m360.android.core.color.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout
import com.m360.android.core.color.provider.getAppColorProvider

class M360AppBarLayout : AppBarLayout {

    constructor(context: Context) : super(context) {
        background = ColorDrawable(context.getAppColorProvider().color)
    }

    /**
     * Runs for XML inflation; assigning after super overrides any background attribute from the
     * layout.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        background = ColorDrawable(context.getAppColorProvider().color)
    }
}
