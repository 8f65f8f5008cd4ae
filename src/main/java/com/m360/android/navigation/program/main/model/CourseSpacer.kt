package com.m360.android.navigation.program.main.model

/** UI component that indicate a spacing between 2 modules / course. **/
object CourseSpacer
