/*
 * Wraps a SearchPresenter as a one-argument function that forwards each query string to
 * onSearchQueryChanged, carrying function-reference metadata.
 */
package com.m360.android.search.ui.main

import com.m360.mobile.search.ui.main.SearchPresenter
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SearchQueryChangedReference(receiver: SearchPresenter) :
    FunctionReferenceImpl(1, receiver, SearchPresenter::class.java, "onSearchQueryChanged", "onSearchQueryChanged(Ljava/lang/String;)V", 0),
    Function1<String, Any?> {
    override fun invoke(query: String) {
        (this.receiver as SearchPresenter).onSearchQueryChanged(query)
    }
}
