/*
 * Lists the four visual variants a button can take.
 */
package com.m360.android.design.compose

enum class M360ButtonStyle {
    Primary,
    Secondary,
    Tertiary,
    Link,
}
