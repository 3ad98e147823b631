/*
 * Sizes an ImageView so its measured sides keep a fixed proportion. One side is taken from the
 * incoming measure spec and the other is derived from it. The derived side uses the
 * height-to-width ratio set in XML or, when none is set, the drawable's intrinsic size. The prefer
 * value picks the given side: 0 keeps the width, any other value keeps the height.
 */
package com.daltaza.fkb.saas.android.sgcc_com.megvii.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.daltaza.fkb.saas.android.sgcc_com.megvii.R;

public class AutoRatioImageview extends ImageView {

    // ratio 指的是图片的高度和宽度的比值
    private float mRatio = -1.0f;
    // prefer 有两个值，0代表ratio参考的是宽度，1代表ratio参考的是高度
    private int mPrefer = 0;

    public AutoRatioImageview(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads the ratio and prefer attributes; the other two leave ratio at -1
     * and prefer at 0, so they always size from the drawable.
     */
    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AutoRatioImageView);
        if (typedArray != null) {
            mRatio = typedArray.getFloat(R.styleable.AutoRatioImageView_ratio, -1);
            mPrefer = typedArray.getInt(R.styleable.AutoRatioImageView_prefer, 0);
            typedArray.recycle();
        }
    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (mRatio < 0) { // 没有设置比例，使用图片固有的宽高比。
            // 这里没有处理wrap_content的情况，我们认为在xml中指定A R I的话，宽高都不会是warp_content
            if (getDrawable() == null || getDrawable().getIntrinsicWidth() <= 0
                    || getDrawable().getIntrinsicHeight() <= 0) { // 还没设置图片，或图片没有固有宽高
                // Normal measuring is used until a drawable with a positive intrinsic width and
                // height is set, which also keeps the divisions below from dividing by zero.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int width = getDrawable().getIntrinsicWidth();
                int height = getDrawable().getIntrinsicHeight();

                if (mPrefer == 0) {
                    int newWidth = widthSize;
                    // Integer math keeps the drawable's proportion: a 200x100 drawable with a
                    // width of 400 gives 100 * 400 / 200 = 200.
                    int newHeight = height * newWidth / width;
                    setMeasuredDimension(newWidth, newHeight);
                } else {
                    int newHeight = heightSize;
                    int newWidth = width * newHeight / height;
                    setMeasuredDimension(newWidth, newHeight);
                }

            }

        } else { // 根据设置的宽高比
            if (mPrefer == 0) {
                // With ratio 0.5 and width 300 the height is (int) 150.0 = 150; the cast drops any
                // fraction.
                setMeasuredDimension(widthSize, (int) (widthSize * mRatio));
            } else {
                // The height is divided by the ratio here: ratio 0.5 and height 200 give a width
                // of 400.
                setMeasuredDimension((int) (heightSize / mRatio), heightSize);
            }
        }
    }
}
