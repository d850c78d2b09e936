/*
 * A text view whose background can be replaced by a solid rounded rectangle, with the color given
 * either as an int or as a hex string parsed by ApiKeys.
 */
package com.android.car.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.ApiKeys;

public class GradientTextView extends AppCompatTextView {
    public GradientTextView(Context context) {
        super(context);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Each call builds a new GradientDrawable, so no two views share a background; radius is in
     * pixels and rounds all four corners.
     */
    public void setRoundBackground(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        setBackground(drawable);
    }
    public void setRoundBackgroundHex(float radius, String hexValue) {
        setRoundBackground(radius, ApiKeys.parseColor(hexValue));
    }

}
