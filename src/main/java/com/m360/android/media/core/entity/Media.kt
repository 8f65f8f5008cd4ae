/*
 * Holds one media item's identity, kind, timestamps, owning company and optional source details.
 * The nested Type enum lists the kinds and maps a file extension to one of them.
 */
package com.m360.android.media.core.entity

import org.joda.time.DateTime

data class Media(
		val id: String,
		val name: String?,
		val mediaType: Type,
		val modifiedAt: DateTime?,
		val syncedAt: DateTime,
		val companyId: String,

		/**
		 * Media related fields
		 */
		val extension: String?,
		val self: String?,
		val urlSuffix: String?,
		val videoStartTime: Int?,
		val videoEndTime: Int?,
		val convertedToPdf: Boolean
) {
	enum class Type {
		DAILYMOTION,
		YOUTUBE,
		SCORM,
		VIDEO,
		SLIDESHARE,
		VIMEO,
		EMBED,
		EXCEL,
		FLASH,
		IMAGE,
		GOOGLEDOC,
		ATTACHMENT,
		PDF,
		WORD,
		SLIDESHOW;

		companion object {
			/**
			 * Tests whether each comma-joined list contains the given text as a substring,
			 * checking the lists in order. So ".png" gives IMAGE, and ".flv" gives VIDEO because
			 * that list comes before FLASH. Partial text also matches, so "mp" gives IMAGE through
			 * ".bmp". The test is case-sensitive, so ".PNG" falls through to ATTACHMENT.
			 */
			fun fromExtension(extension: String): Type {
				return when {
					".bmp,.ico,.jpg,.jpeg,.gif,.png".contains(extension) -> IMAGE
					".ppt,.pptx".contains(extension) -> SLIDESHOW
					".xls,.xlsm,.xlsx,.csv".contains(extension) -> EXCEL
					".3gp,.avi,.flv,.m2ts,.m4v,.mov,.mkv,.mp4,.mpeg,.mpg,.mts,.vob,.webm,.wmv".contains(extension) -> VIDEO
					".flv,.swf".contains(extension) -> FLASH
					".pdf".contains(extension) -> PDF
					".doc,.docx".contains(extension) -> WORD
					else -> ATTACHMENT
				}
			}
		}
	}
}
