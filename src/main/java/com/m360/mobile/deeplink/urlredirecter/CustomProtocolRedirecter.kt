package com.m360.mobile.deeplink.urlredirecter

import com.m360.mobile.deeplink.DeepLinkRejecter
import com.m360.mobile.deeplink.UrlRedirecter
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.http.URLProtocol
import io.ktor.http.Url

// Redirects custom protocol urls (<protocol>://<host><path>) to the https app host, keeping either <host><path> or only <path>.
// It adds "/" in front of <host><path>.
public class CustomProtocolRedirecter : UrlRedirecter {
    override fun redirect(url: Url): Url? {
        // Any other scheme, including plain https, is left to the other redirecters.
        if (url.protocol.name != "com.360learning") return null

        val path = when {
            // For localhost the path is kept alone.
            url.host == "localhost" -> url.encodedPath
            // A host that contains one of M360_DOMAINS is dropped, keeping only the path.
            DeepLinkRejecter.M360_DOMAINS.any { url.host.contains(it) } -> url.encodedPath
            else -> "/${url.host}${url.encodedPath}"
        }

        // Query and fragment are copied from the source url; only protocol, host and path change.
        val urlBuilder = URLBuilder(url)
        urlBuilder.apply {
            protocol = URLProtocol.HTTPS
            host = "app.learning-platform.example"
            encodedPath = path
        }
        return urlBuilder.parsed()
    }
}
