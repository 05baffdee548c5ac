/*
 * Runs block on a non-null receiver and returns the receiver, or null.
 */
package com.calletro.genericapp.components.utils

inline fun <T: Any> T?.notNull(block: T.() -> Unit): T? {
    return this?.apply(block)
}
