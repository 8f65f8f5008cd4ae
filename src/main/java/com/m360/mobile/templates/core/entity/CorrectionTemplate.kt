/*
 * Holds one correction template's text, the question it belongs to, its usage count and its
 * author.
 */
package com.m360.mobile.templates.core.entity

import com.m360.mobile.id.Id
import com.m360.mobile.user.core.entity.IUser

data class CorrectionTemplate(
    val id: Id<CorrectionTemplate>,
    val questionId: String,
    val template: String,
    val usages: Int,
    val author: Id<IUser>,
)
