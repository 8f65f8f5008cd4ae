/*
 * Names three work sections, matching MyWork's assigned, started and completed id lists.
 */
package com.m360.mobile.mytrainings.core.entity

enum class MyWorkSectionId { Assigned, Started, Completed }
