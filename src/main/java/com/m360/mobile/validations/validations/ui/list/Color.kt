/*
 * Holds only the two constants; the colour values live with whoever maps them.
 */
package com.m360.mobile.validations.validations.ui.list

/**
 * Tint of a validation row's result icon: green for a success, red for a failure
 * (ColorUtils maps each to its colour resource).
 */
enum class Color {
    CaribbeanGreen,
    TorchRed,
}
