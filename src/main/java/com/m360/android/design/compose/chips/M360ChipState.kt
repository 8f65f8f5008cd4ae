/*
 * The two states that set how a chip looks.
 */
package com.m360.android.design.compose.chips

enum class M360ChipState {
    ACTIVE,
    DEFAULT,
}
