package com.m360.mobile.util

/** Reads the metadata of the media [file] (see duration). */
class MediaMetadataExtractor(val file: File)
