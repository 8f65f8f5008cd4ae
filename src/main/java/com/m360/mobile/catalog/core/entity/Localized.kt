/*
 * Per-language skill text, whose name may be null.
 */
package com.m360.mobile.catalog.core.entity

data class Localized(val name: String?)
