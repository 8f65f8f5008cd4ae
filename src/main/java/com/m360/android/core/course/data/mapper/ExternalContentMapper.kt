/*
 * Maps external content to Realm and to entities. The mobile URL is preferred and the plain URL is
 * the fallback. Realm stores only the chosen URL, so reading it back copies that URL as is.
 */
package com.m360.android.core.course.data.mapper

import com.m360.android.core.course.core.entity.ExternalContent
import com.m360.android.core.course.data.api.entity.ApiExternalContent
import com.m360.android.core.course.data.realm.entity.RealmExternalContent

/**
 * A null mobileUrl falls back to url.
 */
internal fun ApiExternalContent.toRealm(): RealmExternalContent = RealmExternalContent(
    externalPlatform = externalPlatform,
    url = mobileUrl ?: url
)

internal fun RealmExternalContent.toEntity(): ExternalContent = ExternalContent(
    externalPlatform = externalPlatform,
    url = url
)

/**
 * This performs the same mobileUrl-then-url choice as toRealm, without passing through Realm.
 */
internal fun ApiExternalContent.toEntity(): ExternalContent = ExternalContent(
    externalPlatform = externalPlatform,
    url = mobileUrl ?: url
)
