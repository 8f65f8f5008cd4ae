package com.m360.android.ui.course.di

import com.m360.android.ui.course.CourseFragmentContract
import com.m360.android.ui.course.presenter.CourseFragmentPresenter
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Registers CourseFragmentPresenter in Koin as a factory bound to the Presenter interface, so each
 * injection builds a fresh presenter.
 */
fun courseFragmentModule() = module {
    factoryOf(::CourseFragmentPresenter) bind CourseFragmentContract.Presenter::class
}
