/*
 * Serializable request body that wraps an ApiTemplateId in its param field.
 */
package com.m360.mobile.templates.data.api

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiTemplateUsageArg(val param: ApiTemplateId)
