/*
 * Tints the checkbox button with one color from the app color provider, the same for checked and
 * unchecked states, using the compat helper so the tint also reaches older platform versions.
 */
package com.m360.android.core.color.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat
import com.m360.android.core.color.provider.getAppColorProvider

class M360CheckBox : AppCompatCheckBox {

    constructor(context: Context) : super(context) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(context.getAppColorProvider().color))
    }

    /**
     * XML-inflation path; the tint is set after super, replacing any buttonTint given in the
     * layout.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(context.getAppColorProvider().color))
    }
}
