/*
 * Draws a horizontal row of star images to show a rating, with the first few stars in a second
 * "flag" image. Both images, the gap and both counts come from XML attributes read in the
 * constructor. onMeasure sizes the view to fit the row exactly, and onDraw walks the row from left
 * to right. setFlagStarCount only triggers a redraw, since the row's size does not depend on how
 * many stars are flagged.
 */
package com.dordevio.android.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dordevio.android.lib.R;

/**
 * 作用：星级view
 */
public class StarView extends View {

    private static final String TAG = StarView.class.getSimpleName();

    private static final int DEF_NORMAL_STAR_COUNT = 5;
    private static final int DEF_INTERVAL = 5;
    private int mNormalStarCount = DEF_NORMAL_STAR_COUNT;
    private int mFlagStarCount = 0;
    private int mInterval = DEF_INTERVAL;

    private Bitmap mBmpNormalStar;
    private Bitmap mBmpFlagStar;
    private Paint mPaint;


    public StarView(Context context) {
        this(context,null);
    }

    public StarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public StarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        if(a!=null){
            Drawable normalDrawable = a.getDrawable(R.styleable.StarView_normalBmp);
            // Both images are required and must be bitmap drawables, since each is cast to
            // BitmapDrawable; a missing one throws before the view is built.
            if(normalDrawable==null) {
                throw new RuntimeException("You have to set the normalBmp.");
            }
            mBmpNormalStar = ((BitmapDrawable) normalDrawable).getBitmap();
            Drawable flagDrawable = a.getDrawable(R.styleable.StarView_flagBmp);
            if(flagDrawable==null){
                throw new RuntimeException("You have to set the flagBmp.");
            }
            mBmpFlagStar = ((BitmapDrawable) flagDrawable).getBitmap();
            // The default of 5 is returned as is, so the default gap is 5 pixels, not 5 dp.
            mInterval = a.getDimensionPixelSize(R.styleable.StarView_interval,DEF_INTERVAL);
            mNormalStarCount = a.getInt(R.styleable.StarView_normalStarCount,DEF_NORMAL_STAR_COUNT);
            mFlagStarCount = a.getInt(R.styleable.StarView_flagStarCount,0);
            Log.e(TAG,"mNormalStarCount = "+mNormalStarCount+", mFlagStarCount = "+mFlagStarCount);
            a.recycle();
        }
        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored and the size always fits the row exactly; for example, 5
        // stars 20 px wide with a 5 px gap give 5*20 + 4*5 = 120 px, plus padding.
        int w = getPaddingLeft() + getPaddingRight() + mBmpNormalStar.getWidth()*mNormalStarCount + (mNormalStarCount-1)*mInterval;
        int h = getPaddingTop() + getPaddingBottom() + mBmpNormalStar.getHeight();
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for(int i=0; i<mNormalStarCount; i++){
            Bitmap bmpStar = mBmpNormalStar;
            // A flag count of zero or below flags no star, and one at or above the star count
            // flags every star.
            if(i<mFlagStarCount){
                bmpStar = mBmpFlagStar;
            }
            // Star i sits at i times (image width + gap), using the width of the image picked for
            // that star; with 20 px stars and a 5 px gap, star 2 starts 50 px after the left
            // padding.
            canvas.drawBitmap(bmpStar, left+(bmpStar.getWidth()+mInterval)*i, top, mPaint);
        }
    }

    public void setFlagStarCount(int count){
        mFlagStarCount = count;
        invalidate();
    }
}
