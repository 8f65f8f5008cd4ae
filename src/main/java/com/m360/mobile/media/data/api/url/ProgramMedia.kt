/*
 * Builds media-service image URLs for a program's session image or template image. Both are scoped
 * by company and request 1080 by 720.
 */
package com.m360.mobile.media.data.api.url

import com.m360.mobile.company.core.entity.Company
import com.m360.mobile.util.Id

object ProgramMedia {

    fun getSessionImageUrl(mediaApiUrl: String, programId: Id<*>, companyId: Id<Company>): String {
        return "$mediaApiUrl/medias/program/${programId.raw}?company=${companyId.raw}&w=1080&h=720"
    }

    fun getTemplateImageUrl(mediaApiUrl: String, programId: Id<*>, companyId: Id<Company>): String {
        return "$mediaApiUrl/medias/program/template/${programId.raw}?company=${companyId.raw}&w=1080&h=720"
    }
}
