/*
 * Sealed marker type used as the type parameter of user ids.
 */
package com.m360.mobile.user.core.entity

sealed interface IUser
