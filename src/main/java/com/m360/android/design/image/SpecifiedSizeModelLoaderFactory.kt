/*
 * Creates a SpecifiedSizeModelLoader wrapping the GlideUrl-to-InputStream loader that Glide's
 * MultiModelLoaderFactory supplies, so size-tagged URLs are fetched through the regular URL
 * pipeline.
 */
package com.m360.android.design.image

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory

import java.io.InputStream

class SpecifiedSizeModelLoaderFactory : ModelLoaderFactory<SpecifiedSizeUrl, InputStream> {
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<SpecifiedSizeUrl, InputStream> {
        // The delegate loader is looked up from the multi-factory each time build runs, not
        // created here.
        val loader = multiFactory.build(GlideUrl::class.java, InputStream::class.java)
        return SpecifiedSizeModelLoader(loader)
    }

    override fun teardown() {
        // Nothing to do
    }
}
