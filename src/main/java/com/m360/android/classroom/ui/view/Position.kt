/*
 * Three placement values, Leading, Center and Trailing, carrying no data.
 */
package com.m360.android.classroom.ui.view

enum class Position {
    Leading, Center, Trailing
}
