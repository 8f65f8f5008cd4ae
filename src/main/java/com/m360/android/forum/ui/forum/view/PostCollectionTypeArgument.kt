/*
 * Reads an optional PostCollectionType from a fragment's arguments under a fixed key. It returns
 * null when there are no arguments or the key is absent.
 */
package com.m360.android.forum.ui.forum.view

import android.os.Parcelable

import androidx.fragment.app.Fragment

import com.m360.mobile.forum.core.entity.PostCollectionType

import java.io.Serializable

class PostCollectionTypeArgument(private val fragment: Fragment, private val key: String) :
    () -> PostCollectionType? {
    override fun invoke(): PostCollectionType? {
        val arguments = fragment.arguments
        if (arguments == null || !arguments.containsKey(key)) return null
        // The branch depends on whether PostCollectionType implements Parcelable, and otherwise
        // Serializable. If it is neither, the call throws rather than returning null.
        return when {
            Parcelable::class.java.isAssignableFrom(PostCollectionType::class.java) ->
                arguments.getParcelable<Parcelable>(key) as PostCollectionType?
            Serializable::class.java.isAssignableFrom(PostCollectionType::class.java) ->
                arguments.getSerializable(key) as PostCollectionType?
            else -> throw IllegalArgumentException(
                "Extra $key of class ${PostCollectionType::class} is not supported"
            )
        }
    }
}
