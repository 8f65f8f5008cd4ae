package com.m360.android.ui.user.list

import com.m360.android.ui.user.list.model.UserListUiModel

/**
 * The presenter drives the view through setUiModel, each call carrying the whole list to show, so
 * the view keeps no state of its own between calls.
 */
interface UserListContract {
    interface View {
        /**
         * Affiche la liste des utilisateurs.
         *
         * @param uiModel
         *   l'ensemble des informations à afficher pour cette liste d'utilisateurs.
         */
        fun setUiModel(uiModel: UserListUiModel)
    }

    interface Presenter {
        /**
         * Charge la liste des utilisateurs.
         */
        fun refresh()

        /**
         * Initialise la liste des utilisateurs à afficher.
         *
         * @param userIds
         *   l'ensemble des identifiants utilisateur à afficher.
         */
        fun start(userIds: List<String>)
    }
}
