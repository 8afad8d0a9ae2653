/*
 * Static helpers that build or start view animations. The shake helper returns a view Animation
 * for the caller to apply. The translationY helpers return ObjectAnimators with no target, which
 * the caller must attach to a view and start. The alpha and scale helpers start at once on the
 * given view, using the duration the caller passes.
 */
package com.bradetix.and.yuntong.Utils;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 动画的工具类
 */
@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
public class AnimUtil {

    public static Animation shakeAnimation(int counts) {
        //TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta)
        //fromXDelta ：这个参数表示动画开始的点离当前View X坐标上的差值；
        //toXDelta: 这个参数表示动画结束的点离当前View X坐标上的差值；
        //formYDelta: 这个参数表示动画开始的点离当前View Y坐标上的差值；
        //toYDelta: 这个参数表示动画结束的点离当前View Y坐标上的差值；
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator maps progress to a sine wave, so the 10-pixel offset swings between
        // -10 and +10, counts times within the 500 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        //动画时间
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    //translationY从0移到40
    public static ObjectAnimator getTransUpYAnim() {
        // The target is null, so the caller must call setTarget before start or nothing moves.
        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(null, "translationY", 0f, 40f);
        circleAnim.setDuration(500);
        return circleAnim;
    }

    public static ObjectAnimator getTransUpYAnim(float fromY, float toY) {
        // The same no-target animator as above, with the caller choosing both ends.
        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(null, "translationY", fromY, toY);
        circleAnim.setDuration(500);
        return circleAnim;
    }

    //translationY从40归位到0
    public static ObjectAnimator getTranDownYAnim() {
        // The exact reverse of the no-argument getTransUpYAnim, returning a view lifted by 40 to
        // rest.
        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(null, "translationY", 40f, 0f);
        circleAnim.setDuration(500);
        return circleAnim;
    }

    public static ObjectAnimator getTranDownYAnim(float fromY, float toY) {
        // The arguments are applied in reverse, animating from toY back to fromY, so passing the
        // same pair used for getTransUpYAnim undoes that move.
        ObjectAnimator circleAnim = ObjectAnimator.ofFloat(null, "translationY", toY, fromY);
        circleAnim.setDuration(500);
        return circleAnim;
    }

    //透明度渐变
    public static void toalphaone(View view, int duration) {
        // Fades in from fully transparent to opaque, starting immediately on the given view.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(view, "alpha", new FloatEvaluator(),
                0.0f,
                1.0f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();

    }

    public static void scaleAnim(View view, int duration) {
        // Both axes pulse from 1.0 to 1.3 and back with the same duration and interpolator, so the
        // two separately started animators stay in step.
        ObjectAnimator scaleXobjectAnimator = ObjectAnimator.ofObject(view, "scaleX", new FloatEvaluator(), 1.0f, 1.3f, 1.0f);
        scaleXobjectAnimator.setDuration(duration);
        scaleXobjectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        scaleXobjectAnimator.start();
        ObjectAnimator scaleYobjectAnimator = ObjectAnimator.ofObject(view, "scaleY", new FloatEvaluator(), 1.0f, 1.3f, 1.0f);
        scaleYobjectAnimator.setDuration(duration);
        scaleYobjectAnimator.setInterpolator(new FastOutSlowInInterpolator());
        scaleYobjectAnimator.start();
    }

    public static void toalphazero(View view, int duration) {
        // Fades out from opaque to fully transparent; the view keeps alpha 0 afterwards.
        ObjectAnimator objectAnimator = ObjectAnimator.ofObject(view, "alpha", new FloatEvaluator(),
                1.0f,
                0f);
        objectAnimator.setDuration(duration);
        objectAnimator.start();

    }
}
