/*
 * Starts and stops an endless scale pulse on a view. breatheButton returns the running animator,
 * which the caller keeps and later passes to clearAnimator, since an infinite animator keeps
 * running until cancelled.
 */
package com.meltezo.base.sdk.util.anim;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimateUtils {
    private static final long BREATHE_DURATION = 800;
    private static final float BREATHE_SCALE = 1.1f;

    /** Starts an endless scale 1.0 -> 1.1 -> 1.0 pulse on the view and returns it. */
    public static Animator breatheButton(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, BREATHE_SCALE),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, BREATHE_SCALE));
        animator.setDuration(BREATHE_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each 800 ms pass run back down, so one full 1.0 to 1.1 to 1.0 cycle takes
        // 1.6 s.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        return animator;
    }

    public static void clearAnimator(Animator animator) {
        if (animator == null) {
            return;
        }
        animator.cancel();
        animator.removeAllListeners();
    }
}
