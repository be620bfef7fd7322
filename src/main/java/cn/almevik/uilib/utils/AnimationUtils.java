/*
 * Static helpers that build and start property animations on Views, mostly with a
 * DecelerateInterpolator. Most methods create ObjectAnimators for alpha, scale or translation,
 * combine them in an AnimatorSet so they run together, and run an optional Command once the set
 * ends. animFromViewToView moves an overlay View from one View's place and size to another's. The
 * overlay is added to the activity's decor view and sized through AutoSizeManager. showAnim and
 * hideAnim share two static fields, so each cancels the other's last animator whichever View it
 * targets. The getAnim helpers return unstarted animators for callers to combine.
 */
package cn.almevik.uilib.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import cn.almevik.javasupport.utils.Command;
import cn.almevik.uilib.R;

/**
 * 动画帮助类
 *
 */

public class AnimationUtils {

    /**
     * View 到 View 的动画
     *
     * @param information 动画的 View
     * @param from        动画开始的View
     * @param to          动画结束的View
     */
    public static void animFromViewToView(Activity act, View information, View from, View to) {
        // A set started by an earlier call is kept as a tag on both Views; cancelling it runs its
        // listener, which removes that earlier overlay before a new one is added.
        AnimatorSet currentAnim = (AnimatorSet) from.getTag(R.id.current_animator);
        if (currentAnim != null) {
            currentAnim.cancel();
        }

        // Window coordinates of both Views; from's position becomes the overlay's left and top
        // margin inside the decor view.
        int[] positionFrom = new int[2];
        from.getLocationInWindow(positionFrom);
        int[] positionTo = new int[2];
        to.getLocationInWindow(positionTo);

        final ViewGroup vg = (ViewGroup) act.getWindow().getDecorView();
        // The overlay must not already have a parent, since addView rejects a child that has one.
        // resetSize and resetMargin only take effect when its layout params are
        // MarginLayoutParams.
        vg.addView(information);
        AutoSizeManager.get().resetSize(information, from.getMeasuredWidth(), from.getMeasuredHeight());
        AutoSizeManager.get().resetMargin(information, positionFrom[0], positionFrom[1], 0, 0);

        // Scaling pivots on the View's centre by default, so the shift subtracts half the size
        // difference to make the centres meet. Example: from at x 100 and 200 wide, to at x 400
        // and 100 wide gives a shift of 400 - 100 - 50 = 250 and a scale of 100 / 200 = 0.5;
        // from's centre at 200 moves to 450, which is to's centre.
        ValueAnimator animTransX = getAnimTranslateX(information, 0, positionTo[0] - positionFrom[0] - (from.getWidth() - to.getWidth()) / 2, 0, 500);
        ValueAnimator animTransY = getAnimTranslateY(information, 0, positionTo[1] - positionFrom[1] - (from.getHeight() - to.getHeight()) / 2, 0, 500);
        // Float division; a from width or height of 0 gives an infinite or NaN scale.
        ValueAnimator animScaleX = getAnimScaleX(information, 1.0f, to.getWidth() * 1.0f / from.getWidth(), 0, 500);
        ValueAnimator animScaleY = getAnimScaleY(information, 1.0f, to.getHeight() * 1.0f / from.getHeight(), 0, 500);
        AnimatorSet comboAnim = new AnimatorSet();
        // All four animators start together, each lasting 500 ms with no delay.
        comboAnim.play(animTransX).with(animTransY).with(animScaleX).with(animScaleY);
        comboAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Both real Views are hidden while the overlay stands in for them.
                from.setVisibility(View.INVISIBLE);
                to.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only to is made visible again; from stays invisible after the move.
                to.setVisibility(View.VISIBLE);
                vg.removeView(information);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled Animator also gets onAnimationEnd afterwards, so to is still made
                // visible after a cancel.
                vg.removeView(information);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        comboAnim.start();
        // Tagging both Views lets a later call whose from is either View cancel this set.
        from.setTag(R.id.current_animator, comboAnim);
        to.setTag(R.id.current_animator, comboAnim);

    }

    /**
     * Each field holds the animator last started by its method, whatever View it targets.
     */
    private static ObjectAnimator showAnim;
    private static ObjectAnimator hideAnim;

    public static void showAnim(final View view) {
        // A cancelled Animator also gets onAnimationEnd, where hideAnim's listener sets its View
        // GONE; setting VISIBLE afterwards keeps this View shown when both calls target it.
        if (hideAnim != null) {
            hideAnim.cancel();
        }
        view.setVisibility(View.VISIBLE);
        PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // Scale runs from 1 to 1, so only alpha visibly changes over the 1000 ms.
        PropertyValuesHolder animScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f);
        PropertyValuesHolder animScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f);
        //再组装到动画集合中
        showAnim = ObjectAnimator.ofPropertyValuesHolder(view, animAlpha, animScaleX, animScaleY).setDuration(1000);
        showAnim.start();
    }

    public static void hideAnim(final View view) {
        // Stops the last fade-in, on whichever View it was started.
        if (showAnim != null) {
            showAnim.cancel();
        }
        PropertyValuesHolder animAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0F);
        // The View grows from 0.85 to 1.5 times its size while fading out, so it jumps to 0.85 at
        // the start.
        PropertyValuesHolder animScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.85f, 1.5f);
        PropertyValuesHolder animScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.85f, 1.5f);
        //再组装到动画集合中
        hideAnim = ObjectAnimator.ofPropertyValuesHolder(view, animAlpha, animScaleX, animScaleY).setDuration(1000);
        hideAnim.setInterpolator(new DecelerateInterpolator());
        hideAnim.start();
        hideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set on every end, cancelled ones included, since onAnimationEnd follows
                // onAnimationCancel.
                view.setVisibility(View.GONE);
                // A newer hideAnim may have replaced the field by now; only the animator that
                // ended is cleared.
                if (hideAnim == animation) {
                    hideAnim = null;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 数字从小到大的放大动画
     *
     * @param view
     */
    public static void numAnim(View view) {
        // Keyframes 1, 1.5, 0.7, 1 on both axes over 800 ms: the View swells, undershoots and
        // settles back at normal size.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f, 0.7f, 1f);
        animAlpha.setDuration(800);
        animAlpha.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f, 0.7f, 1f);
        animScaleX.setDuration(800);
        animScaleX.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha).with(animScaleX);
        scale.start();
    }

    public static void animClick(View view) {
        // Alpha dips to 0.5 and returns to 1 within 400 ms as a click flash.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f, 1f);
        animAlpha.setDuration(400);
        animAlpha.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha);
        scale.start();
    }

    public static void animSearchBarAppear(final View view, int height, final Command endCmd) {
        // Alpha and scaleX run from 1 to 1, so only the slide changes anything; they still run for
        // the same 400 ms.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        animAlpha.setDuration(400);
        animAlpha.setInterpolator(new DecelerateInterpolator());

        // Starts height pixels above its place and slides down to translationY 0, e.g. -120 to 0
        // for a height of 120.
        ObjectAnimator animTransY = ObjectAnimator.ofFloat(view, "translationY", height * -1, 0f);
        animTransY.setDuration(400);

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f);
        animScaleX.setDuration(400);
        animScaleX.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha).with(animTransY).with(animScaleX);
        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the set ends; onAnimationEnd also follows a cancel, so endCmd runs
                // then too.
                if (endCmd != null) {
                    endCmd.execute();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scale.start();
    }

    public static void animSearchBarDisappear(final View view, int height, final Command endCmd) {
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 1f);
        animAlpha.setDuration(400);
        animAlpha.setInterpolator(new DecelerateInterpolator());

        // Mirror of the appear slide: from 0 up to -height, e.g. 0 to -120 for a height of 120.
        ObjectAnimator animTransY = ObjectAnimator.ofFloat(view, "translationY", 0f, height * -1);
        animTransY.setDuration(400);

        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1f);
        animScaleX.setDuration(400);
        animScaleX.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha).with(animTransY).with(animScaleX);
        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endCmd != null) {
                    endCmd.execute();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scale.start();
    }

    public static void animSearchButtonBgAppear(View view) {
        // Fades in from fully transparent over 400 ms; unlike the other fades it takes no end
        // command.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animAlpha.setDuration(400);
        animAlpha.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha);
        scale.start();
    }

    public static void animSearchButtonBgDisappear(View view, final Command endCmd) {
        // Fades out to 0 but leaves visibility as it is; any hiding is up to endCmd.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        animAlpha.setDuration(400);
        animAlpha.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha);
        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endCmd != null) {
                    endCmd.execute();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scale.start();
    }

    public static void animScale(View view, float from, float to, int duration, final Command endCmd) {
        // Both axes share the same start and end, e.g. 1 to 0 shrinks the View to nothing about
        // its pivot.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        animAlpha.setDuration(duration);
        animAlpha.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        animScaleX.setDuration(duration);
        animScaleX.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha).with(animScaleX);
        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endCmd != null) {
                    endCmd.execute();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scale.start();
    }

    public static ValueAnimator getAnimScaleX(View view, float from, float to, long delay, long duration) {
        // Returned unstarted so callers can add it to an AnimatorSet; delay is in ms and applies
        // once it is started.
        ObjectAnimator animScaleX = ObjectAnimator.ofFloat(view, "scaleX", from, to);
        animScaleX.setDuration(duration);
        animScaleX.setStartDelay(delay);
        animScaleX.setInterpolator(new DecelerateInterpolator());
        return animScaleX;
    }

    public static ValueAnimator getAnimScaleY(View view, float from, float to, long delay, long duration) {
        ObjectAnimator animScaleY = ObjectAnimator.ofFloat(view, "scaleY", from, to);
        animScaleY.setDuration(duration);
        animScaleY.setStartDelay(delay);
        animScaleY.setInterpolator(new DecelerateInterpolator());
        return animScaleY;
    }

    /**
     * from and to are pixel offsets widened to float.
     */
    public static ValueAnimator getAnimTranslateX(View view, int from, int to, long delay, long duration) {
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animTransX.setDuration(duration);
        animTransX.setStartDelay(delay);
        animTransX.setInterpolator(new DecelerateInterpolator());
        return animTransX;
    }

    public static ValueAnimator getAnimTranslateY(View view, int from, int to, long delay, long duration) {
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(view, "translationY", from, to);
        animTransX.setDuration(duration);
        animTransX.setStartDelay(delay);
        animTransX.setInterpolator(new DecelerateInterpolator());
        return animTransX;
    }

    public static void animTranslate(View view, Point from, Point to, int duration, Interpolator interpolator, Animator.AnimatorListener listener) {
        // A null interpolator falls back to DecelerateInterpolator; one instance drives both axes.
        if(interpolator == null){
            interpolator = new DecelerateInterpolator();
        }
        // Point coordinates are translation offsets, not window positions: (0,0) is the View's
        // laid-out place.
        ObjectAnimator animTransX = ObjectAnimator.ofFloat(view, "translationX", from.x, to.x);
        animTransX.setDuration(duration);
        animTransX.setInterpolator(interpolator);
        ObjectAnimator animTransY = ObjectAnimator.ofFloat(view, "translationY", from.y, to.y);
        animTransY.setDuration(duration);
        animTransY.setInterpolator(interpolator);
        AnimatorSet anim = new AnimatorSet();
        anim.play(animTransX).with(animTransY);
        // The caller's listener gets the set's events, not those of the two axis animators.
        anim.addListener(listener);
        anim.start();
    }

    public static void animTranslateX(final View view, int from, int to, int duration, final Command endCmd) {
        // int from and to are widened to float translationX values.
        ObjectAnimator animTranslateX = ObjectAnimator.ofFloat(view, "translationX", from, to);
        animTranslateX.setDuration(duration);
        animTranslateX.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animTranslateX);
        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endCmd != null) {
                    endCmd.execute();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        scale.start();
    }

    public static void animAlpha(final View view, int from, int to, int duration, final Command endCmd) {
        // from and to are ints, so alpha can only run between whole values such as 0 and 1.
        ObjectAnimator animAlpha = ObjectAnimator.ofFloat(view, "alpha", from, to);
        animAlpha.setDuration(duration);
        animAlpha.setInterpolator(new DecelerateInterpolator());
        //将上述动画组合起来
        AnimatorSet scale = new AnimatorSet();
        scale.play(animAlpha);
        scale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endCmd != null) {
                    endCmd.execute();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        scale.start();
    }
}
