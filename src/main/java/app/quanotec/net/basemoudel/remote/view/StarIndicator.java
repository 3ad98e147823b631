/*
 * Rating bar view configured from XML attributes: star images, star count, minimum and initial
 * choice, and the gap between stars. onMeasure lays out one square RectF per star from the
 * measured size, and onDraw paints the first mChoseNumber stars with the chosen bitmap and the
 * rest with the normal one. onTouchEvent maps the finger's x position to a count, stores it
 * through setChoseNumber and reports it to the listener. mPointList, mLeft0 and mWidth are only
 * set in onMeasure, so drawing and touch handling depend on measurement having run.
 */
package app.quanotec.net.basemoudel.remote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.quanotec.net.basemodule.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of mStarNumber square stars, each as tall as the view, centred horizontally; nothing is
 * drawn unless both star images are given. Touching or dragging sets the chosen count.
 */
public class StarIndicator extends View {
    private Bitmap drawable_chose;
    private Bitmap drawable_normal;
    private int mStarNumber;//一共多少个
    private int mSmallStarNumber;//至少选择个数
    private float mPaddingLeft;//星星之间的距离
    private int mHeight;//高度
    private int mWidth;
    private float mLeft0;
    private List<RectF> mPointList;
    private Paint mPaint;
    private int mChoseNumber;//已经选择的数量
    private StarChoseListener mStarChoseListener;


    public void setStarChoseListener(StarChoseListener mStarChoseListener) {

        this.mStarChoseListener = mStarChoseListener;
    }

    public StarIndicator(Context context) {
        this(context, null);
    }

    public StarIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarIndicator, defStyleAttr, 0);
        //选中star图片
        BitmapDrawable chose = (BitmapDrawable) typedArray.getDrawable(R.styleable.StarIndicator_indicator_icon_chose);
        // The drawable is cast to BitmapDrawable; an unset image stays null here and disables
        // drawing.
        drawable_chose = chose == null ? null : chose.getBitmap();
        //未选中star图片
        BitmapDrawable normal = (BitmapDrawable) typedArray.getDrawable(R.styleable.StarIndicator_indicator_icon_normal);
        drawable_normal = normal == null ? null : normal.getBitmap();
        //单元星星的数量
        mStarNumber = typedArray.getInteger(R.styleable.StarIndicator_indicator_star_size, 5);
        //至少选择几个
        mSmallStarNumber = typedArray.getInteger(R.styleable.StarIndicator_indicator_small_star, 1);
        //已经选择的星星个数
        mChoseNumber = typedArray.getInteger(R.styleable.StarIndicator_indicator_star_chose, 5);
        //单元星星之间的间距
        mPaddingLeft = typedArray.getDimension(R.styleable.StarIndicator_indicator_margin_left, 5);

        typedArray.recycle();
        initPaint();
    }


    private void initPaint() {
        mPaint = new Paint();
        //抗锯齿
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获得宽高
        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();


        //第一颗星星的左边距，使星星整体居中
        mLeft0 = (mWidth - mHeight * mStarNumber - mPaddingLeft * (mStarNumber - 1)) * 0.5f;
        mPointList = new ArrayList<>();
        for (int i = 0; i < mStarNumber; i++) {
            //星星左边点
            float left = mLeft0 + i * (mPaddingLeft + mHeight);
            //把点都保存起来
            mPointList.add(new RectF(left, 0, left + mHeight, mHeight));   //left,top,right,bottom
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without both star images nothing is drawn.
        if (drawable_chose == null || drawable_normal == null) {
            return;
        }
        for (int i = 0; i < mPointList.size(); i++) {

            // A count above mStarNumber paints every star as chosen; zero or a negative count
            // paints none.
            if (i < mChoseNumber) {
                canvas.drawBitmap(drawable_chose, null, mPointList.get(i), mPaint);


            } else {
                canvas.drawBitmap(drawable_normal, null, mPointList.get(i), mPaint);

            }
        }
    }

    public void setChoseNumber(int choseNumber) {
        this.mChoseNumber = choseNumber;
        // postInvalidate lets this be called from threads other than the UI thread.
        postInvalidate();
    }


    //根据触摸位置计算选中个数并回调
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // ACTION_DOWN is not handled, but returning true for it is what keeps MOVE and UP events
        // coming.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_MOVE) {
            //获得选中点的距离
            float x = event.getX();

            if (x > mWidth) {
                x = mWidth;
            }
            if (x < 0) {
                x = 0;
            }
            // With the example layout, x of 40 or less selects the minimum and x of 260 or more
            // selects all 5. x = 100 gives (100 - 40) / 45 + 1 = 2.33, truncated to 2. The minimum
            // is also enforced in the middle band.
            int number=0;
            //最小星星个数
            if (x <= mLeft0) {
                number=mSmallStarNumber;
                setChoseNumber(mSmallStarNumber);
            } else if (x >= mWidth - mLeft0) {
                number=mStarNumber;
                setChoseNumber(mStarNumber);
            } else {
                number = (int) ((x - mLeft0) / (mHeight + mPaddingLeft) + 1);
                number = Math.max(number, mSmallStarNumber);
                setChoseNumber(number);
            }
            // The listener fires on every move and up event, even when the count did not change.
            if (mStarChoseListener != null) {
                this.mStarChoseListener.choseNumber(number);
            }
        }
        return true;
    }

    public interface StarChoseListener {
        void choseNumber(int number);
    }
}
