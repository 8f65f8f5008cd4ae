/*
 * Empty marker type that serves as the type argument of path Id values.
 */
package com.m360.mobile.path.core.entity

interface IPath
