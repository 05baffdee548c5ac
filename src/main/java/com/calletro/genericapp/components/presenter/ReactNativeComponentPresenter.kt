/*
 * Loads a React Native plugin view for one component and attaches it to the component's container.
 * show() queues this presenter with the shared manager, whose loop on the main dispatcher calls
 * render for one presenter at a time. render finds the plugin by pluginId, maps the repository's
 * atom feed into extra props, and builds the root view through createRNView. It then adds the view
 * and resizes to the measured height. firstEntry and rnView are kept after the first success, so
 * later renders reuse them.
 */
package com.calletro.genericapp.components.presenter

import android.app.Activity
import android.view.View

import com.calletro.genericapp.components.data.AtomFeedRepository
import com.calletro.genericapp.components.mappers.RnExtraPropsMapper
import com.calletro.genericapp.components.utils.notEmpty
import com.calletro.genericapp.presenters.BasePresenter
import com.calletro.genericapp.presenters.BasePresenterView
import com.calletro.genericapp.utils.waitForRenderMinHeightWithTimout
import com.calletro.plugin_manager.reactnative.ReactNativeBasePlugin
import com.calletro.plugin_manager.reactnative.ReactNativePluginManager
import com.calletro.plugin_manager.reactnative.ReactNativePluginProps
import com.calletro.plugin_manager.reactnative.ReactNativeViewController
import com.calletro.util.APDebugUtil
import com.facebook.react.ReactRootView

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import java.util.concurrent.CancellationException

class ReactNativeComponentPresenter : BasePresenter<ReactNativeComponentPresenter.ReactComponentView,AtomFeedRepository>() {

    /**
     * Implemented by the hosting component; the presenter reaches it through componentView.
     */
    interface ReactComponentView : BasePresenterView {
        fun addSubview(view: View): Boolean
        fun containerView(): View
        fun getActivity(): Activity
        fun resizeHeigh(height : Int?)
    }

    var pluginId: String? = null
    /**
     * Null means the props are not built yet, and is also left when the mapper returns null. It is
     * "" when there is no repository.
     */
    var firstEntry : String? = null
    var rnView : ReactRootView? = null

    /**
     * Only stores the id; nothing loads until show queues a render.
     */
    fun loadData(pluginId: String?) {
        this.pluginId = pluginId
    }

    fun show() = ReactNativeComponentManager.instance.pushToRender(this)

    suspend fun render() {
        // No matching plugin ends the render quietly and leaves the component empty.
        val plugin = ReactNativePluginManager.getReactNativePluginById(pluginId) ?: return
        repository?.let {
            // Waits on the feed only until the props have been built once.
            if (firstEntry == null) {
                firstEntry = RnExtraPropsMapper.map(it.waitForAtomFeed())
            }
        } ?: run {
            firstEntry = ""
        }
        // Reached only when the mapper gave null; a later render tries the feed again.
        if (firstEntry == null) return

        rnView = rnView ?: createRNView(firstEntry!!, plugin)

        componentView.run {
            addSubview(rnView as View)
            // Blocks the render loop until the container reaches a minimum height or the wait
            // times out.
            val height = containerView().waitForRenderMinHeightWithTimout(250, 2000)
            resizeHeigh(height)
        }
    }

    /**
     * Suspends until the loader listener reports onLoadFinished, resuming with its root view, or
     * onError or onLoadCanceled, throwing to the caller of render, as a plugin without a bundle url
     * does at once.
     */
    private suspend fun createRNView(extra : String, plugin : ReactNativeBasePlugin) = suspendCoroutine<ReactRootView> { cont ->
        if (plugin.plugin.reactBundleUrl.isNullOrEmpty()) {
            // The exception reaches the manager's try/catch, which shows it on the component.
            cont.resumeWithException(IllegalStateException("no bundle url for plugin " + pluginId))
            return@suspendCoroutine
        }
        plugin.plugin.reactBundleUrl.notEmpty {

            val props = ReactNativePluginProps.ReactNativePluginPropsBuilder(componentView.getActivity()).apply {
                setBundleURL(this@notEmpty)
                setModuleName("RNRoot")
                setListener(object : ReactNativeBasePlugin.ReactViewLoaderListener{
                    override fun onLoadStart() {
                        // Pushes are skipped while this presenter is the manager's currentRender,
                        // as it is during its own render.
                        ReactNativeComponentManager.instance.pushToRender(this@ReactNativeComponentPresenter)
                    }

                    override fun onLoadFinished(viewController: ReactNativeViewController) {
                        cont.resume(viewController.view as ReactRootView)
                    }

                    override fun onError(e: java.lang.Exception) {
                        cont.resumeWithException(e)
                    }

                    override fun onLoadCanceled() {
                        cont.resumeWithException(CancellationException("loading the React view was canceled"))
                    }
                })
                // Whether the bundle loads locally is left to APDebugUtil.
                setShouldLoadLocalBundle(APDebugUtil.shouldLoadReactNativeLocalBundle())
                setExtraProps(extra)
            }.build()

            // The coroutine stays suspended until one of the listener callbacks resumes it.
            plugin.loadReactNativeView(props)
        }
    }

}
