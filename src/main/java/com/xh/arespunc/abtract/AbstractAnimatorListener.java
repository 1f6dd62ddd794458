package com.xh.arespunc.abtract;

import android.animation.Animator;

/**
 * 只关心动画结束
 */
public abstract class AbstractAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    protected abstract void onAnimationEnd();
}
