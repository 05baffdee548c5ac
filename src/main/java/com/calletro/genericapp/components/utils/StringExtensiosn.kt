/*
 * Runs block only on a non-null, non-empty string and returns it unchanged.
 */
package com.calletro.genericapp.components.utils

inline fun  String?.notEmpty(block: String.() -> Unit): String? {
    return if (this != null && this.isNotEmpty()) this.apply(block) else this
}
