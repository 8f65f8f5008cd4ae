/*
 * Holds one program returned by a search: a required id, plus a name, author and progress that may
 * each be null.
 */
package com.m360.android.search.core.entity

import com.m360.android.core.training.core.entity.Progress
import com.m360.android.core.user.core.entity.User

data class SearchResultsProgram(val id : String,
                                val name : String?,
                                val author : User?,
                                val progress: Progress?)
