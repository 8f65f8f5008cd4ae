/*
 * Marker type with no members, used to type company ids as Id<ICompany>.
 */
package com.m360.mobile.company.core.entity

interface ICompany
