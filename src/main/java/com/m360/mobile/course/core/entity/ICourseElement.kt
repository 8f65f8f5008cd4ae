/*
 * Empty interface that declares no members, so implementers gain no required methods.
 */
package com.m360.mobile.course.core.entity

interface ICourseElement
