/*
 * Four error levels, declared from IGNORED up to CRITICAL; this order fixes their ordinals.
 */
package com.m360.mobile.player.courseplayer.core.entity

enum class ErrorLevel {
    IGNORED,
    INFORMATIVE,
    MAJOR,
    CRITICAL,
}
