/*
 * Draws a red circular badge with white text centred in it, defaulting to "2". Measurement takes
 * only the given height: it makes the view square and sizes the text slightly smaller than that
 * height. Drawing fills a rounded rectangle whose corner radius is half the height, then places
 * the text baseline so that the glyph box is vertically centred.
 */
package com.daltaza.fkb.saas.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.daltaza.fkb.saas.android.R;

import java.math.BigDecimal;

public class CircleTextView extends View {
    private RectF roundRectF;
    private Paint roundRectPaint;
    private Paint textPaint;

    private int height;//整个控件的高度
    private int roundWidth;//圆角矩形的宽度

    private float textSize;//字体大小
    private PaintFlagsDrawFilter paintFlagsDrawFilter;//字体美化

    //自己需要显示的文字
    private String text;

    public CircleTextView(Context context) {
        super(context);
        initView();
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Shown until setText supplies another string.
        this.text = "2";

        roundRectPaint = new Paint();
        roundRectPaint.setStyle(Paint.Style.FILL);
        roundRectPaint.setAntiAlias(true);
        roundRectPaint.setColor(Color.RED);
        roundRectF = new RectF();

        textPaint = new Paint(Paint.LINEAR_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);


        paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //得到赋予该视图的高度
        height = MeasureSpec.getSize(heightMeasureSpec);

        // Text is smaller than the view by the distance_6 dimension; for example, if it resolved
        // to 6px, a 40px-high view would use 34px text.
        textSize = height - getResources().getDimensionPixelSize(R.dimen.distance_6);
        //因为是圆形的  所以圆角矩形的宽度就是该控件的高度
        roundWidth = height;

        textPaint.setTextSize(textSize);

        textPaint.measureText(text);

        // Width is forced to equal the height whatever the width spec asks, so the view is always
        // square.
        setMeasuredDimension(roundWidth, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Adds anti-aliasing and bitmap filtering to everything drawn on this canvas.
        canvas.setDrawFilter(paintFlagsDrawFilter);

        //绘制圆角矩形
        roundRectF.set(0, 0, roundWidth, height);
        // On a square rectangle a corner radius of half the height turns the shape into a full
        // circle.
        canvas.drawRoundRect(roundRectF, height / 2, height / 2, roundRectPaint);

        //绘制文字
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        //paint.getFontMetrics()是获得字体度量对象，FontMetrics具体的属性有这样的几种：
        //（1）top：为基线到字体上边框的距离（Distance to the top of the capital letter）;
        //（2）ascent：为基线到升坡线的距离（Recommended distance above the baseline）;
        //（3）descent：为基线到降坡线的距离（Recommended distance below the baseline）;
        //（4）bottom：为基线到字体下边框的距离（Distance to the bottom of the text）.
        float fontMetricsTop = fontMetrics.top;
        float fontMetricsBottom = fontMetrics.bottom;

        //基线 = 中心Y - (top + bottom) / 2，使文字垂直居中
        int tempY = BigDecimal.valueOf(roundRectF.centerY())
                .subtract(BigDecimal.valueOf(fontMetricsTop / 2))
                .subtract(BigDecimal.valueOf(fontMetricsBottom / 2)).intValue();

        // Example: with centerY 20, top -28 and bottom 8, the baseline is 20 + 14 - 4 = 30.
        // intValue truncates any fraction.
        canvas.drawText(text, roundRectF.centerX(), tempY, textPaint);
    }


    public void setText(String text) {
        this.text = text;
        // Remeasuring keeps the width equal to the height, so a longer string does not get more
        // room.
        requestLayout();
    }


}
