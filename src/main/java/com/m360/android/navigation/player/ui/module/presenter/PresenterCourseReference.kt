package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.core.course.core.entity.Course
import kotlin.reflect.KMutableProperty0

// Reference to the lateinit course, used to check whether it has been initialized.
internal class PresenterCourseReference(presenter: ModulePlayerPresenter) :
    KMutableProperty0<Course> by presenter::course
