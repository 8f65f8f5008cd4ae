/*
 * Empty marker interface that types media identifiers as Id<IMedia>.
 */
package com.m360.mobile.media.core.entity

interface IMedia
