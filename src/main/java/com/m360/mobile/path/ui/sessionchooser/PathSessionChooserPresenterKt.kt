/*
 * Turns a successful session load into chooser rows. Each session gets a localized title, its
 * period, an optional status label and two flags. Only running sessions are enabled, and only
 * ended ones are highlighted.
 */
@file:JvmName("PathSessionChooserPresenterKt")

package com.m360.mobile.path.ui.sessionchooser

import com.m360.mobile.path.core.entity.PathSession
import com.m360.mobile.path.core.interactor.LoadPathCatalogSessionsInteractor
import com.m360.mobile.path.ui.description.presenter.mapPeriod
import com.m360.mobile.util.ui.Strings

internal fun LoadPathCatalogSessionsInteractor.Response.Success.toItems(selectedLang: String) = sessions.map { session ->
    PathSessionChooserUiModel.Content.Item(
        id = session.id.raw,
        // Falls back to the source translation, then to an empty title
        title = (session.translations.get(selectedLang).title ?: session.translations.source.title).orEmpty(),
        period = session.mapPeriod(),
        status = session.mapStatus(),
        isEnabled = session.runningStatus == PathSession.Status.Running,
        isHighlighted = session.runningStatus == PathSession.Status.Ended,
    )
}

/**
 * Running sessions get a null label, so a status text appears only for sessions that are not
 * running.
 */
private fun PathSession.mapStatus() = when (runningStatus) {
    PathSession.Status.NotStarted -> Strings["paths_session_not_started"]
    PathSession.Status.Running -> null
    PathSession.Status.Ended -> Strings["paths_session_ended"]
    PathSession.Status.Unknown -> Strings["paths_session_unknown"]
}
