/*
 * Serializable model of one achievement; only targetScore must be present, while other fields
 * default.
 */
package com.m360.mobile.achievements.data.api.entity

import kotlinx.serialization.Serializable

@Serializable
data class ApiAchievement(val targetScore: Int, val isEarned: Boolean = false, val isNext: Boolean = false, val score: Int = 0)
