/*
 * Marker type that tags Id values as group identifiers.
 */
package com.m360.mobile.group.core.entity

interface IGroup
