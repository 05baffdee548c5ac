/*
 * Hosts one subview in react_native_view_container and leaves loading and showing it to a
 * ReactNativeComponentPresenter. init must run before the view is attached, because
 * onAttachedToWindow uses the lateinit presenter. init builds the presenter, injects a repository
 * only when a data source id exists, registers this view and starts loading. Attaching shows at
 * once or waits on the parent ViewPager's scrolling, and detaching drops that listener.
 */
@file:JvmName("ReactNativeComponentKt")

package com.calletro.genericapp.components.views

import android.app.Activity
import android.content.Context
import androidx.viewpager.widget.ViewPager
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.calletro.genericapp.R
import com.calletro.genericapp.components.data.AtomFeedRepository
import com.calletro.genericapp.components.mappers.PluginIdMapper
import com.calletro.genericapp.components.model.ComponentMetaData
import com.calletro.genericapp.components.presenter.ReactNativeComponentPresenter
import com.calletro.genericapp.components.utils.horizontalyInPage
import com.calletro.genericapp.components.utils.notNull
import com.calletro.genericapp.utils.findParent
import com.calletro.util.APLogger
import com.calletro.util.OSUtil

class ReactNativeComponent : ComponentLayout, ReactNativeComponentPresenter.ReactComponentView {


    private lateinit var presenter: ReactNativeComponentPresenter
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context) : super(context)

    /**
     * Only asks the container to measure again, so its size comes from its own layout.
     */
    override fun resizeHeigh(height: Int?) {
        findViewById<RelativeLayout>(R.id.react_native_view_container).requestLayout()
    }

    override fun init(metaData: ComponentMetaData) {
        super.init(metaData)
        presenter = ReactNativeComponentPresenter()
        // Inside the block the receiver is the non-null dataSourceId, which builds the repository;
        // a null id skips injection.
        metaData.dataSourceId.notNull {
            presenter.inject(AtomFeedRepository(this))
        }
        presenter.register(this)
        presenter.loadData(PluginIdMapper.map(metaData.componentType))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Inside a ViewPager, showing waits for a settled scroll, until the view is detached.
        // Outside one, it happens right away if the view is on screen.
        findParent(this, ViewPager::class.java).notNull {
            // Kept in pageChangeListener so onDetachedFromWindow can remove this exact instance.
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                ) {
                    // Zero offset pixels means the scroll has settled; the page holding this view
                    // must then sit at width times position, for example 1080 × 2 = 2160.
                    if (positionOffsetPixels == 0 && horizontalyInPage(this@ReactNativeComponent,
                                    position)) {
                        presenter.show()
                    }
                }

                override fun onPageSelected(position: Int) {
                }
            }.also { pageChangeListener = it })
        } ?: run { if (horizontalyInScreen()) presenter.show() }
    }

    override fun onDetachedFromWindow() {
        // The next attach adds its own listener.
        pageChangeListener.notNull { findParent(this@ReactNativeComponent, ViewPager::class.java)?.removeOnPageChangeListener(this) }
        pageChangeListener = null
        super.onDetachedFromWindow()
    }

    override fun showErrorMessage(errorMessage: String) {
        APLogger.error(javaClass.simpleName, errorMessage)
    }

    /**
     * Throws ClassCastException unless the view's context is an Activity.
     */
    override fun getActivity() = context as Activity

    override fun addSubview(view: View): Boolean {
        with(findViewById<RelativeLayout>(R.id.react_native_view_container)) {
            // Adds the view only while the container is shown and replaces any earlier child, so
            // the container holds at most one; false means nothing was added.
            if (isShown) {
                if (childCount > 0) removeAllViews()
                addView(view)
                return true
            }
        }
        return false
    }

    override fun load() {
    }

    override fun containerView() = findViewById<View>(R.id.react_native_view_container)
}

/**
 * x is relative to the parent; on a 1080-pixel-wide screen, x = 0 passes and x = 1080 fails.
 */
fun View.horizontalyInScreen() = x >= 0 && x < OSUtil.getScreenWidth(this.context)
