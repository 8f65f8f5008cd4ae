/*
 * Tints the radio button's button drawable with one app provider color, the same for checked and
 * unchecked states, using the compat helper that also covers older platform versions.
 */
package com.m360.android.core.color.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat
import com.m360.android.core.color.provider.getAppColorProvider

class M360RadioButton : AppCompatRadioButton {

    constructor(context: Context) : super(context) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(context.getAppColorProvider().color))
    }

    /**
     * XML-inflation path; setting after super replaces any tint from the layout.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(context.getAppColorProvider().color))
    }
}
