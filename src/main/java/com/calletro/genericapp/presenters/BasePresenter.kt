package com.calletro.genericapp.presenters

/**
 * A presenter for a view of type V that takes its data from a repository of type R. The
 * repository is optional (null until injected); the view must be registered before use.
 */
open class BasePresenter<V : BasePresenterView, R> {

    var repository: R? = null

    lateinit var componentView: V

    fun inject(repository: R) {
        this.repository = repository
    }

    fun register(view: V) {
        componentView = view
    }
}
