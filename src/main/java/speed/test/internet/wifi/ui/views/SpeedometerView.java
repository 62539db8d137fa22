/*
 * Draws and animates the speed test gauge. The caller moves it through StagePerformanceSpeed with
 * setStagePerformanceSpeed, starts the search sweep with animationCheckSpeedometer and feeds
 * values through setAnimatedValue and setCurrentValuePing. Each setter stores a field and
 * invalidates, and onDraw reads every field on the next frame. One ValueAnimator eases the value
 * arc towards each new speed, while the other repeats without end during the server search until a
 * stage change or detaching cancels it. onSizeChanged sizes the arc rectangle that every drawing
 * step uses.
 */
package speed.test.internet.wifi.ui.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import speed.test.internet.wifi.R;

/**
 * Round gauge of the speed test screen: a 270 degree track open at the bottom, a value arc on a
 * 0..100 Mbit/s scale and, depending on the stage, the start label, the ping or the current speed.
 */
public class SpeedometerView extends View {

    public enum StagePerformanceSpeed {
        START, SEARCH_SERVER, CHECK_PING, CHECK_DOWNLOAD_UPLOAD
    }

    /**
     * Canvas angles run clockwise from three o'clock, so 135 degrees is the lower left, and a 270
     * degree sweep ends at 45 degrees, the lower right, leaving the bottom quarter open.
     */
    private static final float START_ANGLE = 135f;
    private static final float TRACK_SWEEP = 270f;
    /**
     * Length of the moving arc while searching; its start travels over the remaining 230 degrees
     * of the track.
     */
    private static final float SEARCH_SWEEP = 40f;
    /**
     * Speeds above this limit fill the whole track, since the arc is clamped but the printed
     * number is not.
     */
    private static final float MAX_SPEED = 100f;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * Starts with an empty range; setAnimatedValue sets the start and end values before each run.
     */
    private final ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0f, 0f);
    /**
     * Runs from 0 to 1 and, in REVERSE repeat mode, back again, so the search arc swings between
     * the two ends of the track.
     */
    private final ValueAnimator mSearchAnimator = ValueAnimator.ofFloat(0f, 1f);
    private final float mLargeTextSize;
    private final float mSmallTextSize;
    private final String mStartText;
    private final String mTitlePing;
    private final String mUnitsPing;
    private final String mUnitsSpeed;

    private StagePerformanceSpeed mStage = StagePerformanceSpeed.START;
    private float mValue;
    // Position of the searching arc along the track, 0..1.
    private float mSearchPosition;
    private float mPing;

    private int mColorTextTitleSpeed = Color.WHITE;
    private int mColorTextUnits = Color.WHITE;
    private int mColorTextCurrentValueSpeed = Color.WHITE;
    private int mColorTextTitlePing = Color.WHITE;
    private int mColorTextValuePing = Color.WHITE;
    private int mColorTextStartBtn = Color.WHITE;
    private int mDefaultColorView = Color.GRAY;

    public SpeedometerView(Context context) {
        this(context, null);
    }

    public SpeedometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // 40 sp for the main values and 14 sp for titles and units, both scaled by the user's font
        // size setting.
        mLargeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, metrics);
        mSmallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, metrics);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 10 dp stroke; onSizeChanged subtracts this width from the radius so that the stroke
        // and its round caps stay inside the view.
        mArcPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mStartText = context.getString(R.string.speedometer_start);
        mTitlePing = context.getString(R.string.title_ping);
        mUnitsPing = context.getString(R.string.units_ping);
        mUnitsSpeed = context.getString(R.string.units_speed);

        // Each change of speed is eased over 300 ms, and every frame writes mValue and redraws.
        mValueAnimator.setDuration(300);
        mValueAnimator.addUpdateListener(animator -> {
            mValue = (float) animator.getAnimatedValue();
            invalidate();
        });
        mSearchAnimator.setDuration(1000);
        mSearchAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSearchAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mSearchAnimator.addUpdateListener(animator -> {
            mSearchPosition = (float) animator.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * The download stage is set again on every sample, so only a real change stops the search
     * animation; returning to START also clears the value arc.
     */
    public void setStagePerformanceSpeed(StagePerformanceSpeed stage) {
        if (stage != mStage) {
            mSearchAnimator.cancel();
            if (stage == StagePerformanceSpeed.START) {
                mValueAnimator.cancel();
                mValue = 0;
            }
        }
        mStage = stage;
        invalidate();
    }

    public void animationCheckSpeedometer() {
        // The moving arc is drawn only while the stage is SEARCH_SERVER; otherwise the animator
        // keeps redrawing until it is cancelled.
        mSearchAnimator.start();
    }

    public void setAnimatedValue(float value) {
        mValueAnimator.cancel();
        // Starts from the value currently shown rather than the last target, so when the arc shows
        // 35 on its way from 20 to 50 and 30 arrives, it animates from 35 to 30.
        mValueAnimator.setFloatValues(mValue, value);
        mValueAnimator.start();
    }

    public void setCurrentValuePing(float ping) {
        mPing = ping;
        invalidate();
    }

    public void setColorTextTitleSpeed(int color) {
        mColorTextTitleSpeed = color;
        invalidate();
    }

    public void setColorTextUnits(int color) {
        mColorTextUnits = color;
        invalidate();
    }

    public void setColorTextCurrentValueSpeed(int color) {
        mColorTextCurrentValueSpeed = color;
        invalidate();
    }

    public void setColorTextTitlePing(int color) {
        mColorTextTitlePing = color;
        invalidate();
    }

    public void setColorTextValuePing(int color) {
        mColorTextValuePing = color;
        invalidate();
    }

    public void setColorTextStartBtn(int color) {
        mColorTextStartBtn = color;
        invalidate();
    }

    public void setDefaultColorView(int color) {
        mDefaultColorView = color;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The search animation repeats forever and would keep this view alive.
        mSearchAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Fits the largest centred circle; for example, a 400 x 300 px view with a 10 px stroke
        // gives a radius of 140 and a rectangle from (60, 10) to (340, 290).
        float radius = Math.min(w, h) / 2f - mArcPaint.getStrokeWidth();
        mArcRect.set(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = mArcRect.width() / 2f;
        float centerY = mArcRect.centerY();
        mArcPaint.setColor(mDefaultColorView);
        // The grey background track is drawn first, and the coloured arc is painted on top of it.
        canvas.drawArc(mArcRect, START_ANGLE, TRACK_SWEEP, false, mArcPaint);
        // The gauge has no colour setter of its own, so its arcs follow the speed title colour.
        mArcPaint.setColor(mColorTextTitleSpeed);
        if (mStage == StagePerformanceSpeed.SEARCH_SERVER) {
            // The start angle is 135 + position × 230, so at position 0.5 the 40 degree arc spans
            // 250 to 290 degrees, centred at the top.
            canvas.drawArc(mArcRect, START_ANGLE + mSearchPosition * (TRACK_SWEEP - SEARCH_SWEEP), SEARCH_SWEEP, false, mArcPaint);
        } else if (mValue > 0) {
            // The sweep is 270 × min(value, 100) / 100, so 25 Mbit/s draws 67.5 degrees and 150
            // draws the full 270.
            canvas.drawArc(mArcRect, START_ANGLE, TRACK_SWEEP * Math.min(mValue, MAX_SPEED) / MAX_SPEED, false, mArcPaint);
        }
        // SEARCH_SERVER has no case here, so only the arcs are drawn while searching.
        switch (mStage) {
            case START:
                drawText(canvas, mStartText, centerY, mColorTextStartBtn, mLargeTextSize);
                break;
            case CHECK_PING:
                drawPing(canvas, centerY - radius * 0.25f, mLargeTextSize);
                break;
            case CHECK_DOWNLOAD_UPLOAD:
                // Formatted in the default locale, so the decimal separator may be a comma.
                drawText(canvas, String.format("%.1f", mValue), centerY - radius * 0.1f, mColorTextCurrentValueSpeed, mLargeTextSize);
                drawText(canvas, mUnitsSpeed, centerY + radius * 0.2f, mColorTextUnits, mSmallTextSize);
                drawPing(canvas, centerY + radius * 0.45f, mSmallTextSize);
                break;
        }
    }

    /** Ping title at titleY with the value one line below it in the given size. */
    private void drawPing(Canvas canvas, float titleY, float valueSize) {
        drawText(canvas, mTitlePing, titleY, mColorTextTitlePing, mSmallTextSize);
        // The value line sits 0.6 × (14 sp + valueSize) below the title, which with the large size
        // is 0.6 × 54 sp = 32.4 sp.
        drawText(canvas, String.format("%.1f %s", mPing, mUnitsPing), titleY + (mSmallTextSize + valueSize) * 0.6f, mColorTextValuePing, valueSize);
    }

    /** Draws text horizontally centred with its vertical middle at centerY. */
    private void drawText(Canvas canvas, String text, float centerY, int color, float size) {
        mTextPaint.setColor(color);
        mTextPaint.setTextSize(size);
        // ascent is negative and descent positive, so subtracting half their sum lowers the
        // baseline until the glyphs are centred on centerY.
        canvas.drawText(text, mArcRect.centerX(), centerY - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
    }
}
