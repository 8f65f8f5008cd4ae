/*
 * Maps each list Color value to its Android color resource ID from the design module.
 */
package com.m360.mobile.validations.utils

import com.m360.android.design.R
import com.m360.mobile.validations.validations.ui.list.Color

internal val Color.res: Int
    get() = when (this) {
        Color.CaribbeanGreen -> R.color.caribbeanGreen
        Color.TorchRed -> R.color.torchRed
    }
