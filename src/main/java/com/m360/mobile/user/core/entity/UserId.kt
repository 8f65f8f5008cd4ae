/*
 * Gives Id<IUser> a shorter name; both spellings are the same type.
 */
package com.m360.mobile.user.core.entity

import com.m360.mobile.id.Id

typealias UserId = Id<IUser>
