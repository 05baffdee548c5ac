@file:JvmName("ReactNativeComponentKt")

package com.calletro.genericapp.components.views

import android.view.View
import com.calletro.util.OSUtil

/**
 * True only when the left edge x falls in [0, screen width).
 */
fun View.horizontalyInScreen() = x >= 0 && x < OSUtil.getScreenWidth(this.context)
