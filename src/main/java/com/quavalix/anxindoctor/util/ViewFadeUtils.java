/*
 * Shows or hides a view by fading its alpha, and for hiding marks it GONE once the fade ends.
 */
package com.quavalix.anxindoctor.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 注释:view淡入淡出进行显示与隐藏
 */

public class ViewFadeUtils {

    public enum VisibilityState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * The view is made visible in both cases so that a fade-out can be seen. Fill-after holds the
     * final alpha until the end callback clears the animation and, when hiding, sets GONE. A null
     * state runs a fade from 0 to 0 and leaves the visibility as it was.
     */
    public static void setVisibleWithFade(final View view, VisibilityState state, long duration) {
        float start = 0f;
        float end = 0f;
        if (state == VisibilityState.STATE_SHOW) {
            view.setVisibility(View.VISIBLE);
            start = 0f;
            end = 1f;
        } else if (state == VisibilityState.STATE_HIDDEN) {
            view.setVisibility(View.VISIBLE);
            start = 1f;
            end = 0f;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                if (state == VisibilityState.STATE_HIDDEN) {
                    view.setVisibility(View.GONE);
                }
            }
        });
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }
}
