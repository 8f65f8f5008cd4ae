/*
 * Holds two optional, mutable string lists, catalog and coaches, both null by default.
 */
package com.m360.android.core.training.core.entity

data class GroupsLibrary (var catalog: List<String>? = null,
                          var coaches: List<String>? = null)
