package com.calletro.genericapp.presenters

/**
 * The view side of a BasePresenter.
 */
interface BasePresenterView {
    fun load()

    fun showErrorMessage(errorMessage: String)
}
