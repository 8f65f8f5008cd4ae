/*
 * Converts an API image record into a Realm ImageDetailed, copying all eleven fields.
 */
@file:JvmName("ImageDetailedKt")

package com.m360.android.core.courseelement.core.entity

import com.m360.android.core.courseelement.data.api.entity.ApiImageDetailed

fun ApiImageDetailed.toImageDetailed(): ImageDetailed {
    // The arguments are positional, so their order must match the constructor's.
    return ImageDetailed(
        id,
        type,
        author,
        company,
        name,
        modifiedAt,
        extension,
        thumbnail,
        url,
        width,
        height
    )
}
