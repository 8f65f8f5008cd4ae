/*
 * Holds one fetched reaction, keeping only its possibly null target id.
 */
package com.m360.mobile.reactions.core.entity

public data class Reaction(val targetId: String?)
