package com.calletro.genericapp.utils

import android.view.View
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

private const val RENDER_POLL_MS = 50L

/**
 * The nearest ancestor of view that is a clazz, or null.
 */
fun <T> findParent(view: View, clazz: Class<T>): T? {
    var parent = view.parent
    while (parent != null) {
        if (clazz.isInstance(parent)) return clazz.cast(parent)
        parent = parent.parent
    }
    return null
}

/**
 * True when child is parent itself or lies inside it.
 */
fun isChildOf(child: View, parent: View): Boolean {
    var view: Any? = child
    while (view is View) {
        if (view === parent) return true
        view = view.parent
    }
    return false
}

/**
 * Waits until this view has been laid out at least minHeight pixels high and returns that height,
 * or null when timeoutMs passes first.
 */
suspend fun View.waitForRenderMinHeightWithTimout(minHeight: Int, timeoutMs: Long): Int? =
        withTimeoutOrNull(timeoutMs) {
            while (height < minHeight) delay(RENDER_POLL_MS)
            height
        }
