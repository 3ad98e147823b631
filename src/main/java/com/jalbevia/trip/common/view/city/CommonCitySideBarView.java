/*
 * A vertical index bar that draws a column of short labels, highlights the chosen one and reports
 * the label under the finger. bArray holds the base index labels. bList is what is drawn and
 * touched: optional two-character group prefixes from setB, followed by bArray. onDraw and
 * dispatchTouchEvent split the height into bList.size()+1 equal rows, so a touch maps to the same
 * entry that is drawn there. The highlight circle and the floating TextView appear only for
 * entries that are also in bArray.
 */
package com.jalbevia.trip.common.view.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalbevia.trip.common.bean.city.TopCityBean;

import java.util.ArrayList;
import java.util.List;

/**
 * city定位 右侧sidebar view
 */
public class CommonCitySideBarView extends View {
    /**
     * bList is final and created here, so it is never null, and each setter clears and refills it
     * in place.
     */
    public final List<String> bList = new ArrayList<>();
    public List<String> bArray = new ArrayList<>();
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
    private Paint paint = new Paint();
    private TextView mTextDialog;
    private int mTextColor;

    /**
     * Resets bList to the base labels alone, dropping any group prefixes set by setB. It does not
     * invalidate, so the change shows on the next draw.
     */
    public void setbArray(List<String> bArray) {
        this.bArray.clear();
        this.bArray.addAll(bArray);
        bList.clear();
        for (String b : bArray) {
            bList.add(b);
        }
    }

    /**
     * indexOf gives -1 for a key not in bList, which clears the highlight.
     */
    public void setCurrentIndex(String cityKey) {

        if(!TextUtils.isEmpty(cityKey)&&bList!=null) {
            int tempChooseLocation = bList.indexOf(cityKey);
            Log.e("===choose==",cityKey);
            this.choose = tempChooseLocation;
            invalidate();
        }

    }
    /**
     * No range check is made; an index outside bList simply highlights nothing.
     */
    public void setChoose(int position) {
        choose = position;
        invalidate();
    }
    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    public CommonCitySideBarView(Context context) {
        this(context, null);
    }

    public CommonCitySideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCitySideBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default label color, which setTextColor can replace.
        mTextColor = Color.parseColor("#636666");
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = this.getHeight();
        int viewWidth = this.getWidth();
        // Example: 600 px tall with 11 entries gives 50 px rows. Entry i gets its baseline at
        // 50*(i+1), so the last baseline sits at 550 and the spare row leaves a bottom margin.
        int viewHeight = height / (bList.size()+1);
        // The text size is fixed at 30 px, whatever the row height.
        int textSize = 30;
        for (int i = 0; i < bList.size(); i++) {
            paint.setColor(mTextColor);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            // Centres each label horizontally by offsetting half its measured width.
            float x = viewWidth / 2 + ((-paint.measureText(bList.get(i))) / 2);

            float y = (viewHeight) * i + viewHeight;
            paint.setFakeBoldText(true);

            /**
             * 如果当前位置和选中的一致 且 存在于常用城市里面
             */
            if (i == choose && isShowSelect(bList.get(i))) {
                paint.setColor(Color.parseColor("#217CF0"));
                // The circle's radius is half a row. It is centred horizontally and raised by half
                // the label's width, which puts it roughly behind the glyph.
                canvas.drawCircle(viewWidth / 2, y - (paint.measureText(bList.get(i))) / 2, viewHeight / 2, paint);
                paint.setColor(Color.parseColor("#FFFFFF"));
            }else {
                // This color is fully transparent, so the circle drawn for unselected entries adds
                // nothing visible.
                paint.setColor(Color.parseColor("#00FFFFFF"));
                canvas.drawCircle(x, y, viewWidth / 2, paint);
                paint.setColor(mTextColor);
            }
            canvas.drawText(bList.get(i), x, y, paint);
            // The paint is reset after every label, which is why color, size and anti-aliasing are
            // set again at the top of the loop.
            paint.reset();
        }
    }

    public boolean isShowSelect(String title) {
        /**
         * 判断title在常用城市里面
         */
        if(TextUtils.isEmpty(title)) {
            return false;
        }

        for (String concurrentTitle : bArray) {
            if (concurrentTitle.equals(title)) {
                return true;
            }
        }
        return false;
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
        paint.setColor(mTextColor);
        postInvalidate();
    }

    /**
     * Each group that has cities and a non-empty title adds its first two characters as a prefix,
     * for example "Hot cities" becomes "Ho". The base labels follow. A null or empty group list
     * leaves only the base labels.
     */
    public void setB(List<TopCityBean> bArray) {
        bList.clear();
        if(bArray==null||bArray.size()==0){
            for (String b : this.bArray) {
                bList.add(b);
            }
            invalidate();
            return;
        }
        for(TopCityBean item:bArray){
            if(item.getCityBeans()!=null&&item.getCityBeans().size()>0) {
                String title = item.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    if(title.length()>=2) {
                        bList.add(item.getTitle().substring(0,2));
                    }else {
                        bList.add(item.getTitle());
                    }
                }

            }
        }
        for (String b : this.bArray) {
            bList.add(b);
        }
        invalidate();
    }

    /**
     * -1 means no entry is chosen.
     */
    private int choose = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = choose;
        final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
        // Touch y maps onto the same size+1 rows used in onDraw to give bList indices. Values outside
        // 0..size-1, from dragging past the ends, are ignored below.
        final int c = (int) (y / getHeight() * (bList.size() + 1));

        switch (action) {
            case MotionEvent.ACTION_UP:
                // Only ACTION_UP hides the floating text. choose is kept, so the highlight stays
                // after the finger lifts; other actions, including cancel, go to the default
                // branch.
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;

            default:
                // The listener fires only when the finger enters a different row, so dragging
                // within one row reports it once.
                if (oldChoose != c) {
                    if (c >= 0 && c < bList.size()) {
                        if (listener != null) {
                            listener.onTouchingLetterChanged(bList.get(c));
                        }
                        if (mTextDialog != null&&isShowSelect(bList.get(c))) {
                            // Places the floating text near the finger, offset by height/size
                            // rather than the size+1 row height. bList is non-empty here, so the
                            // division is safe.
                            mTextDialog.setY(y - (getHeight()/ bList.size()) + 5);
                            mTextDialog.setText(bList.get(c));
                            mTextDialog.setVisibility(View.VISIBLE);
                        }

                        choose = c;
                        invalidate();
                    }
                }
                break;
        }
        // Every event is consumed, which keeps the gesture stream coming to this view through
        // ACTION_UP.
        return true;
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String s);
    }

}
