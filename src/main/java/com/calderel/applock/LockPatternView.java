/*
 * Draws a 3x3 grid and turns one touch gesture into an ordered list of distinct cells, reporting
 * progress to a single OnPatternListener. onTouchEvent feeds every touch point, batched historical
 * ones included, to detectCell. detectCell records each newly hit cell in both mPattern and
 * mSelected. onDraw joins consecutive cells with lines and colours them by DisplayMode. Callers
 * reset with clearPattern and flag a rejected drawing with setDisplayMode(Wrong), which lasts
 * until the next touch-down or clear.
 */
package com.calderel.applock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A 3x3 grid of dots, each at the centre of its ninth of the view. Touching down and moving over
 * the dots builds a pattern; each dot joins once, in the order it is passed over.
 */
public class LockPatternView extends View {

    public static class Cell {
        public final int row;
        public final int column;

        public Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    private OnPatternListener mOnPatternListener;
    private final List<Cell> mPattern = new ArrayList<Cell>();
    /**
     * Mirrors mPattern as a grid so detectCell can skip cells already taken without searching the
     * list; clearPattern resets both together.
     */
    private final boolean[][] mSelected = new boolean[3][3];
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private boolean mTactileFeedbackEnabled = true;
    /**
     * True between touch-down and lift; only then does onDraw add the trailing line from the last
     * cell to the finger.
     */
    private boolean mInProgress = false;
    private float mTouchX;
    private float mTouchY;
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPathPaint.setStrokeWidth(12);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    public void clearPattern() {
        mPattern.clear();
        for (boolean[] row : mSelected) {
            Arrays.fill(row, false);
        }
        mDisplayMode = DisplayMode.Correct;
        mInProgress = false;
        invalidate();
    }

    private float centerX(int column) {
        // Column c is centred at (2c+1)/6 of the width, so on a 600-pixel view the centres fall at
        // 100, 300 and 500.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    private float dotRadius() {
        // Each dot's diameter is a sixth of the shorter side, so a 600 by 900 view gets radius 50.
        return Math.min(getWidth(), getHeight()) / 12f;
    }

    /**
     * Adds the dot whose hit square, reaching a third of its ninth each side of its centre, holds
     * the point.
     */
    private void detectCell(float x, float y) {
        // On a 600-pixel square the reach is about 66.7, so around centres 100 and 300 the hit
        // squares end at 166.7 and start at 233.3, leaving a gap where a swipe hits nothing.
        float hitRadius = Math.min(getWidth(), getHeight()) / 9f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (!mSelected[row][column] && Math.abs(x - centerX(column)) <= hitRadius
                        && Math.abs(y - centerY(row)) <= hitRadius) {
                    // onPatternStart fires only for the first cell of a gesture, since the list is
                    // empty only then.
                    if (mPattern.isEmpty() && mOnPatternListener != null) {
                        mOnPatternListener.onPatternStart();
                    }
                    mSelected[row][column] = true;
                    mPattern.add(new Cell(row, column));
                    if (mTactileFeedbackEnabled) {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    if (mOnPatternListener != null) {
                        // Listeners get a copy, so keeping or changing it never touches the view's
                        // own pattern.
                        mOnPatternListener.onPatternCellAdded(new ArrayList<Cell>(mPattern));
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every touch-down starts a fresh pattern, which also clears a red Wrong display
                // left by the previous attempt.
                clearPattern();
                mInProgress = true;
                detectCell(event.getX(), event.getY());
                // A touch-down away from every dot reports onPatternCleared; one on a dot has
                // already reported onPatternStart inside detectCell.
                if (mPattern.isEmpty() && mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical points go first, in order, so a fast swipe that crosses a dot between
                // two events still adds it in the order crossed.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    detectCell(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                detectCell(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                mInProgress = false;
                // Lifting without having hit any dot reports nothing, so listeners never receive
                // an empty pattern.
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternCleared();
                }
                break;
            default:
                return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Selected dots share the line colour, red in Wrong mode and green otherwise, while
        // unselected dots stay white.
        int pathColor = mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
        mPathPaint.setColor(pathColor);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), mPathPaint);
        }
        if (mInProgress && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), mTouchX, mTouchY, mPathPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mDotPaint.setColor(mSelected[row][column] ? pathColor : Color.WHITE);
                canvas.drawCircle(centerX(column), centerY(row), dotRadius(), mDotPaint);
            }
        }
    }
}
