/*
 * Wraps ViewPropertyAnimator.setListener so the caller passes one lambda for just the end or just
 * the start of an animation. Both functions return the animator so calls can be chained. The
 * animator holds a single listener, so calling both on one animator keeps only the callback set
 * last.
 */
package pt.inm.edenred.extensions

import android.animation.Animator
import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.setOnAnimationEndListener(onAnimationEnd: () -> Unit) : ViewPropertyAnimator {
    this.setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {}

        override fun onAnimationCancel(animation: Animator) {}

        // Android also calls onAnimationEnd after onAnimationCancel, so this lambda runs for
        // cancelled animations too.
        override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {}

    })

    return this
}

fun ViewPropertyAnimator.setOnAnimationStartListener(onAnimationStart: () -> Unit) : ViewPropertyAnimator {
    this.setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            onAnimationStart.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationEnd(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    })

    return this
}
