package com.android.car.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import app.util.ScreenUtils;

/**
 * An image view that moves back and forth diagonally for as long as it holds a drawable. Setting a
 * non-null drawable starts the motion. Setting null, or detaching the view from its window,
 * cancels it. The AnimatorSet is built on the first start and reused after that, so each view
 * builds its animators only once.
 */
public class GifImageView extends AppCompatImageView {
    private AnimatorSet animatorSet;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startAnimation() {
        if (animatorSet == null) {
            // Both axes go from 0 to 20dp converted to pixels, so the view slides toward the lower
            // right and back. Each leg takes 300ms, so one round trip takes 600ms.
            ValueAnimator xAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, ScreenUtils.dp2px(20.0F));
            ValueAnimator yAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, ScreenUtils.dp2px(20.0F));
            xAnimator.setDuration(300);
            xAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // INFINITE with REVERSE keeps the motion going until stopAnimation cancels it.
            xAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            xAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            yAnimator.setDuration(300);
            yAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            yAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            yAnimator.setRepeatMode(ObjectAnimator.REVERSE);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(xAnimator, yAnimator);
        }
        animatorSet.start();
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            // After cancel, the view stays at whatever translation it had reached.
            animatorSet.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }
}
