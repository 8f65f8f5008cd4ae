/*
 * Empty marker interface that serves as the type parameter tagging course identifiers, as in
 * Id<ICourse>.
 */
package com.m360.mobile.course.core.entity

interface ICourse
