/*
 * Plays a card-flip animation on a view and returns the running AnimatorSet.
 */
package com.syrorex.gaozhongapp.rememberwords.Utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class ViewAnimUtils {

    /**
     * Any sign other than 1 or -1 becomes 1; it picks the direction of the turn. All four
     * animators start together, but the second rotation and scale wait one duration, so the flip
     * takes twice the duration. With duration 300 and sign 1, the view turns from 0 to -90 degrees
     * and shrinks to 94% height by 300 ms. It then jumps to 90 degrees, which is edge-on like -90,
     * and turns back to 0 at full height by 600 ms.
     */
    public static AnimatorSet flip(View view, int duration, int sign) {
        if (sign != 1 && sign != -1) {
            sign = 1;
        }

        // use camera distance to make sure that
        // objects don't cross the view clipping planes
        float cameraDist = 16000f * view.getResources().getDisplayMetrics().density;
        view.setCameraDistance(cameraDist);

        ObjectAnimator oa1 = new ObjectAnimator();
        oa1.setDuration(duration).setPropertyName("rotationY");
        oa1.setFloatValues(0f, -90f * sign);

        ObjectAnimator oa2 = new ObjectAnimator();
        oa2.setDuration(duration).setPropertyName("rotationY");
        oa2.setFloatValues(90f * sign, 0f);
        oa2.setStartDelay(duration);

        ObjectAnimator o1 = new ObjectAnimator();
        o1.setDuration(duration).setPropertyName("scaleY");
        o1.setFloatValues(1f, 0.94f);

        ObjectAnimator o2 = new ObjectAnimator();
        o2.setDuration(duration).setPropertyName("scaleY");
        o2.setFloatValues(0.94f, 1f);
        o2.setStartDelay(duration);

        AnimatorSet set = new AnimatorSet();
        set.setTarget(view);
        oa1.setTarget(view);
        oa2.setTarget(view);
        o1.setTarget(view);
        o2.setTarget(view);
        set.playTogether(oa1, oa2, o1, o2);

        set.start();
        return set;
    }
}
