/*
 * Arranges radio buttons in wrapping rows instead of a single line. onMeasure measures every child
 * and packs them left to right, starting a new row when the next child plus horizontal padding
 * would exceed the width. It sizes the group to its widest row and the sum of its row heights.
 * onLayout repeats the same wrapping rule against the width actually assigned and places each
 * child inside its margins. Both passes must break rows at the same places, or children would fall
 * outside the measured height.
 */
package com.android.car.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class FeedbackRadioGroup extends RadioGroup {

    public FeedbackRadioGroup(Context context) {
        super(context);
    }

    public FeedbackRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int startX = getPaddingLeft();
        int startY = getPaddingTop();
        int lineLeft = startX;
        int lineHeight = 0;
        int itemCount = getChildCount();
        for (int i = 0; i < itemCount; i++) {
            View view = getChildAt(i);
            // The cast holds for children that carry RadioGroup's own layout params, which extend
            // MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
            int itemRight = lineLeft + params.leftMargin + view.getMeasuredWidth() + params.rightMargin + getPaddingRight();
            // lineLeft already includes the left padding, so this compares the child's right edge
            // plus the right padding against the view width. For example, with width 300 and 120
            // px children, the first two end at 120 and 240 and fit, while the third would end at
            // 360 and wraps.
            if (itemRight > (r - l)) {
                //位置已经放不下，放到下一行
                lineLeft = getPaddingLeft();
                // The finished row's tallest height moves the top down, and lineHeight restarts
                // from the child that wrapped.
                startY += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                //计算每行高度
                lineHeight = Math.max(lineHeight, view.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
            int childLeft = lineLeft + params.leftMargin;
            int childTop = startY + params.topMargin;
            int childRight = childLeft + view.getMeasuredWidth();
            int childBottom = childTop + view.getMeasuredHeight();
            view.layout(childLeft, childTop, childRight, childBottom);
            // Advance past the child and both of its margins; after a wrap, lineLeft was first
            // reset to the left padding.
            lineLeft += params.leftMargin + view.getMeasuredWidth() + params.rightMargin;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode_width = MeasureSpec.getMode(widthMeasureSpec);
        int size_width = MeasureSpec.getSize(widthMeasureSpec);
        int mode_height = MeasureSpec.getMode(heightMeasureSpec);
        int size_height = MeasureSpec.getSize(heightMeasureSpec);
        //计算所有子View的长宽
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //子View数量
        int count = getChildCount();
        //最终计算使用 所有子View中最宽那一行的宽度，所有子View的总高度
        int finialWidth = 0;
        int finialHeight = 0;
        //当前行已占用的宽度
        int measureWidth = 0;
        //暂时存放每一行的高度
        int lineHeight = 0;
        for (int i = 0; i < count; i++) {
            //遍历子View，逐个测量
            View child = getChildAt(i);
            MarginLayoutParams params = (MarginLayoutParams) child.getLayoutParams();
            //计算每个子view可占用的总宽度
            int childWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
            // Same wrap test as in onLayout, but checked against the width from the measure spec.
            if (measureWidth + childWidth + getPaddingLeft() + getPaddingRight() > size_width) {
                //此行已经放不下
                //保存当前行宽度和高度，用作计算自身总宽高
                finialWidth = Math.max(measureWidth, finialWidth);
                finialHeight += lineHeight;
                //重置到下一行
                measureWidth = childWidth;
                lineHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
            } else {
                //此行放得下
                measureWidth += childWidth;
                //取此行中最高的子View高度，作为本行的高度
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + params.topMargin + params.bottomMargin);
            }
            //最后一个子view，需要在这一步保存finialWidth finialHeight
            if (i == count - 1) {
                // The last row is never closed by a wrap, so it is added here; with no children,
                // the size is just the padding.
                finialWidth = Math.max(measureWidth, finialWidth);
                finialHeight += lineHeight;
            }
        }
        finialWidth += getPaddingLeft() + getPaddingRight();
        finialHeight += getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec overrides the computed size. AT_MOST and UNSPECIFIED use the content
        // size as it is, without clamping it to the spec.
        setMeasuredDimension(mode_width == MeasureSpec.EXACTLY ? size_width : finialWidth,
                mode_height == MeasureSpec.EXACTLY ? size_height : finialHeight);
    }

}
