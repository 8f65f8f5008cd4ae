/*
 * Builds a Koin module that wires the login feature: the caller supplies how the password checker
 * is bound, and every mapper, interactor, presenter and helper the login screens use is then
 * registered as a factory. Koin resolves each constructor's parameters from the container at
 * lookup time, so the order of the declarations below does not matter. A class whose constructor
 * needs a type that is not bound here or in another loaded module fails only when it is first
 * resolved, not when this module is built.
 */
package com.m360.mobile.login.di

import com.m360.mobile.account.core.interactor.ChangePasswordInteractor
import com.m360.mobile.login.core.helper.MagicLinkTimer
import com.m360.mobile.login.core.helper.PasswordChecker
import com.m360.mobile.login.core.interactor.ChangeForgottenPasswordInteractor
import com.m360.mobile.login.core.interactor.ChangePasswordInputChecker
import com.m360.mobile.login.core.interactor.CreateAccountInteractor
import com.m360.mobile.login.core.interactor.GetKnownLoginsInteractor
import com.m360.mobile.login.core.interactor.GetLoginDetailsInteractor
import com.m360.mobile.login.core.interactor.GetPasswordRestrictionInteractor
import com.m360.mobile.login.core.interactor.GetSsoFromEmailInteractor
import com.m360.mobile.login.core.interactor.LoginWithPasswordInteractor
import com.m360.mobile.login.core.interactor.LogoutInteractor
import com.m360.mobile.login.core.interactor.MagicLinkLoginInteractor
import com.m360.mobile.login.core.interactor.ResetPasswordInteractor
import com.m360.mobile.login.core.interactor.TokenLoginInteractor
import com.m360.mobile.login.core.interactor.TriggerMagicLinkEmailInteractor
import com.m360.mobile.login.ui.ChangePasswordCheckerMapper
import com.m360.mobile.login.ui.accountcreation.presenter.AccountCreationPresenter
import com.m360.mobile.login.ui.accountcreation.presenter.AccountCreationUiModelMapper
import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordPresenter
import com.m360.mobile.login.ui.changeforgottenpassword.ChangeForgottenPasswordUiModelMapper
import com.m360.mobile.login.ui.changepassword.ChangePasswordPresenter
import com.m360.mobile.login.ui.changepassword.ChangePasswordUiModelMapper
import com.m360.mobile.login.ui.login.LoginPresenter
import com.m360.mobile.login.ui.login.LoginUiModelMapper
import com.m360.mobile.login.ui.login.MagicLinkLoginErrorUiModelMapper
import com.m360.mobile.login.ui.login.MagicLinkLoginPresenter
import com.m360.mobile.login.ui.login.MagicLinkUiModelMapper
import com.m360.mobile.login.ui.login.PasswordLoginErrorUiModelMapper
import com.m360.mobile.login.ui.login.PasswordLoginPresenter
import com.m360.mobile.login.ui.login.SsoLoginErrorUiModelMapper
import com.m360.mobile.login.ui.login.SsoLoginPresenter
import com.m360.mobile.login.ui.resetpassword.ResetPasswordPresenter
import com.m360.mobile.util.di.DependencyDefinition
import com.m360.mobile.util.di.Factory
import com.m360.mobile.util.di.Single
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

/**
 * Returns the module without starting Koin, so it has to be passed to the container's module
 * loading along with the modules that supply the rest of its dependencies. The qualifier in the
 * definition is passed through unchanged, so a lookup has to use the same qualifier to reach this
 * checker binding. For a Single, createdAtStart decides whether the instance is built when Koin
 * starts or on first lookup.
 */
fun loginCommonModule(
    passwordChecker: DependencyDefinition<PasswordChecker>,
) = module {

    // The password checker is registered as factory or singleton depending on the caller's definition
    when (passwordChecker) {
        is Factory<PasswordChecker> -> factory<PasswordChecker>(passwordChecker.qualifier, passwordChecker.definition)
        is Single<PasswordChecker> -> single<PasswordChecker>(
            passwordChecker.qualifier,
            passwordChecker.createdAtStart,
            passwordChecker.definition,
        )
    }

    // factoryOf binds each class by its constructor reference and fills every constructor argument
    // with a container lookup, so adding a constructor parameter needs a matching binding
    // somewhere in the loaded modules.
    factoryOf(::LoginUiModelMapper)
    factoryOf(::PasswordLoginErrorUiModelMapper)
    factoryOf(::MagicLinkLoginErrorUiModelMapper)
    factoryOf(::SsoLoginErrorUiModelMapper)
    factoryOf(::GetSsoFromEmailInteractor)
    factoryOf(::GetKnownLoginsInteractor)
    factoryOf(::GetLoginDetailsInteractor)
    factoryOf(::LoginWithPasswordInteractor)
    factoryOf(::MagicLinkLoginInteractor)
    // As a factory, each lookup gets its own timer instance, so any countdown state is not shared
    // between the objects that receive one.
    factoryOf(::MagicLinkTimer)
    factoryOf(::PasswordLoginPresenter)
    factoryOf(::SsoLoginPresenter)
    factoryOf(::MagicLinkLoginPresenter)
    factoryOf(::MagicLinkUiModelMapper)
    factoryOf(::TokenLoginInteractor)
    factoryOf(::ChangeForgottenPasswordUiModelMapper)
    factoryOf(::TriggerMagicLinkEmailInteractor)
    factoryOf(::ChangeForgottenPasswordInteractor)
    // Presenters are factories too, so each lookup builds a new presenter and no presenter state
    // lives on in the container between screens.
    factoryOf(::LoginPresenter)
    factoryOf(::ChangeForgottenPasswordPresenter)
    factoryOf(::GetPasswordRestrictionInteractor)
    factoryOf(::ChangePasswordCheckerMapper)
    factoryOf(::ChangePasswordInputChecker)
    factoryOf(::AccountCreationUiModelMapper)
    factoryOf(::AccountCreationPresenter)
    // This interactor comes from the account core package but is bound here, so the login module
    // has to be loaded wherever it is needed.
    factoryOf(::ChangePasswordInteractor)
    factoryOf(::CreateAccountInteractor)
    factoryOf(::LogoutInteractor)
    factoryOf(::ResetPasswordInteractor)
    factoryOf(::ResetPasswordPresenter)
    factoryOf(::ChangePasswordPresenter)
    factoryOf(::ChangePasswordUiModelMapper)
}
