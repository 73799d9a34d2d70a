/*
 * Ties a circular-reveal widget's cache to one animation: the cache is built when the animation
 * starts and destroyed when it ends. Animator also calls onAnimationEnd after a cancel, so a
 * cancelled animation still releases the cache.
 */
package animation.reveal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealListener extends AnimatorListenerAdapter {

    public final CircularRevealWidget widget;

    public CircularRevealListener(CircularRevealWidget widget) {
        this.widget = widget;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        this.widget.destroyCircularRevealCache();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        this.widget.buildCircularRevealCache();
    }
}
