/*
 * The shared-mode states, as three plain values carrying no extra data.
 */
package com.m360.mobile.sharedmode.core.entity

enum class SharedModeStatus {
    Activated,
    Deactivated,
    Disabled
}
