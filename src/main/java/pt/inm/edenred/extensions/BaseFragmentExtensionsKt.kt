/*
 * Adds BaseFragment helpers for reading a dimension resource as whole pixels and for starting an
 * activity of a reified type for a result.
 */
package pt.inm.edenred.extensions

import android.app.Activity

import androidx.annotation.DimenRes

import kotlin.Pair

import org.jetbrains.anko.internals.AnkoInternals

import pt.inm.edenred.ui.fragments.base.BaseFragment
import pt.inm.edenred.ui.screens.base.Screen

fun <S : Screen> BaseFragment<S>.getDimensionPixelSize(@DimenRes resourceId: Int): Int {
    return resources.getDimensionPixelSize(resourceId)
}

/**
 * The intent is built with the fragment's screen as the context, with params as extras, and its
 * result comes back under requestCode.
 */
inline fun <S : Screen, reified A : Activity> BaseFragment<S>.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) {
    startActivityForResult(AnkoInternals.createIntent(screen, A::class.java, params), requestCode)
}
