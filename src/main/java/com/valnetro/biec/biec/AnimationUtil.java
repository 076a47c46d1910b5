package com.valnetro.biec.biec;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;

public class AnimationUtil {

    /**
     * Slides a bound row into place: up from below when scrolling down, down from above otherwise.
     */
    public static void animate(RecyclerView.ViewHolder holder, boolean goesDown) {
        // The row starts 200 pixels off its laid-out place and ends at 0, so after 500 ms it
        // settles where layout put it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(holder.itemView, "translationY", goesDown ? 200 : -200, 0);
        animator.setDuration(500);
        animator.start();
    }
}
