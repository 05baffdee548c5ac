package com.calletro.genericapp.components.presenter

import java.util.concurrent.ConcurrentLinkedQueue

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReactNativeComponentManager {

    companion object {
        val instance = ReactNativeComponentManager()
    }

    var job: Job? = null

    var currentRender : ReactNativeComponentPresenter? = null

    var presenters = ConcurrentLinkedQueue<ReactNativeComponentPresenter>()

    fun pushToRender(presenter: ReactNativeComponentPresenter) {

        // Duplicates are dropped: a presenter already queued or currently rendering is not added
        // again.
        if (!presenters.contains(presenter) && currentRender != presenter) {
            presenters.add(presenter)
            // Start a new render loop only when no previous one is still pending
            if (job == null || job!!.isCompleted || job!!.isCancelled) {
                job = GlobalScope.launch(Dispatchers.Main) { render() }
            }
        }

    }

    private suspend fun render() {
        // render() suspends, so presenters pushed in the meantime join this same loop instead of
        // starting another one. A failed render is shown on its component and the loop goes on.
        while (presenters.peek() != null) {
            currentRender = presenters.poll()
            currentRender?.run {
                try {
                    render()
                } catch (e: Exception) {
                    componentView.showErrorMessage(e.toString())
                }
            }
        }
        // Once the loop ends, the last presenter may be pushed again.
        currentRender = null
    }
}
