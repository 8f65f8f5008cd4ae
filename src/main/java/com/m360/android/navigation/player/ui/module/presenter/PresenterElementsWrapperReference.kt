package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.navigation.player.core.interactor.course.elements.CourseElementsWrapper
import kotlin.reflect.KMutableProperty0

// Reference to the lateinit elements wrapper, used to check whether it has been initialized.
internal class PresenterElementsWrapperReference(presenter: ModulePlayerPresenter) :
    KMutableProperty0<CourseElementsWrapper> by presenter::elementsWrapper
