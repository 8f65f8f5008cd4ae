/*
 * Holds a skill's identity, its use count and a mutable checked flag.
 */
package com.m360.mobile.training.core.entity

data class Skill(
    val id: String?,
    val name: String?,
    val used: Int,
    var checked: Boolean = false
)
