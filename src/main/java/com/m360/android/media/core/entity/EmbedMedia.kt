package com.m360.android.media.core.entity

object EmbedMedia {
	fun getNormalizedUrl(url: String): String {
		// Takes the first src="..." value; with none the result is an empty string.
		val split = url.split("src=\"".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()
		val embedLink = if (split.size < 2) {
			""
		} else {
			"http:" + split[1].split("\"".toRegex(), 0).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
		}
		// Prefixing "http:" makes protocol-relative "//host" links absolute; full URLs get the
		// doubled scheme removed.
		return when {
			embedLink.contains("http:http://") -> embedLink.replace("http:http://", "http://")
			else -> embedLink.replace("http:https://", "https://")
		}
	}
}
