package com.m360.android.navigation.player.ui.module.presenter

import com.m360.android.core.attempt.core.entity.Attempt
import kotlin.reflect.KMutableProperty0

// Reference to the lateinit attempt, used to check whether it has been initialized.
internal class PresenterAttemptReference(presenter: ModulePlayerPresenter) :
    KMutableProperty0<Attempt> by presenter::attempt
