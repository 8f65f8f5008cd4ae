/*
 * A linker correction entry holding one Int value.
 */
package com.m360.android.core.courseelement.data.api.entity.correction

data class ApiLinkerCorrectionItem(
   val value: Int,
) : ApiLinkerOrOrderCorrectionItem()
