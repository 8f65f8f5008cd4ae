/*
 * Sealed parent type shared by the linker and order correction items.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

sealed class ApiLinkerOrOrderCorrectionItem
