/*
 * Maps each reaction target collection to the collection name string that ApiReactionsRepository
 * passes to ReactionsApi.
 */
@file:JvmName("ApiReactionsRepositoryKt")

package com.m360.mobile.reactions.data

import com.m360.mobile.reactions.core.entity.Reactions

internal fun Reactions.TargetCollection.getApiName(): String =
    when (this) {
        Reactions.TargetCollection.SHEET -> "sheets"
        Reactions.TargetCollection.MEDIA -> "medias"
        Reactions.TargetCollection.QUESTION -> "questions"
        Reactions.TargetCollection.POLL -> "polls"
        // Unlike the other names, this one is camel-cased, so it cannot be derived from the enum
        // name.
        Reactions.TargetCollection.EXTERNAL_CONTENT -> "externalContents"
        Reactions.TargetCollection.COURSE -> "courses"
    }
