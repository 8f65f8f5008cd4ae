/*
 * Holds image metadata as a Realm-persisted object whose constructor parameters only seed mutable
 * properties. Every parameter has a default, which gives Realm the no-argument constructor it
 * needs.
 */
package com.m360.android.core.courseelement.core.entity

import io.realm.RealmObject

open class ImageDetailed(
    id: String = "",
    type: String? = null,
    author: String? = null,
    company: String? = null,
    name: String? = null,
    modifiedAt: String? = null,
    extension: String? = null,
    thumbnail: String? = null,
    url: String? = null,
    width: Int? = null,
    height: Int? = null,
) : RealmObject() {
    /**
     * Plain var properties let Realm's generated subclass read and write each field.
     */
    var id: String = id
    var type: String? = type
    var author: String? = author
    var company: String? = company
    var name: String? = name
    var modifiedAt: String? = modifiedAt
    var extension: String? = extension
    var thumbnail: String? = thumbnail
    var url: String? = url
    var width: Int? = width
    var height: Int? = height
}
