/*
 * The two tabs of the validations list; the presenter starts on PENDING.
 */
package com.m360.mobile.validations.ui.list

public enum class Tab { PENDING, DONE }
