/*
 * A Glide model loader that appends the requested target width and height as w and h query
 * parameters to a SpecifiedSizeUrl. It then hands the rewritten URL to the standard GlideUrl
 * loader.
 */
package com.m360.android.design.image

import android.net.Uri

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader

import java.io.InputStream
import java.net.URI

class SpecifiedSizeModelLoader(
    private val urlModelLoader: ModelLoader<GlideUrl, InputStream>
) : ModelLoader<SpecifiedSizeUrl, InputStream> {

    override fun handles(model: SpecifiedSizeUrl): Boolean = true

    override fun buildLoadData(
        model: SpecifiedSizeUrl,
        width: Int,
        height: Int,
        options: Options
    ): ModelLoader.LoadData<InputStream>? {
        val concat = if (Uri.parse(model.imageUrl).query.isNullOrEmpty()) "" else "&"
        val oldUri = Uri.parse(model.imageUrl)
        val newUri = URI(
            oldUri.scheme,
            oldUri.authority,
            oldUri.path,
            "${oldUri.query ?: ""}${concat}w=$width&h=$height",
            oldUri.fragment,
        )
        return urlModelLoader.buildLoadData(GlideUrl(newUri.toString()), width, height, options)
    }
}
