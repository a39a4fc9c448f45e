package com.open.androidtvwidget.keyboard;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.open.androidtvwidget.keyboard.SkbContainer: draws a keyboard read from res/xml,
 * {@code <keyboard><row><key label="A" code="0" weight="1"/>...</row>...</keyboard>} (code defaults
 * to 0, weight to 1; rows share the height, keys share their row's width by weight). While focused
 * it moves the selected key with the D-pad and commits it on OK. The selected key's label is the
 * view's content description.
 */
public class SkbContainer extends View {
    private static final int KEY_COLOR = 0xFF3C3F46, SELECTED_COLOR = 0xFF1E88E5, FRAME_COLOR = 0xFF90CAF9;
    private final List<List<SoftKey>> mRows = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mPadding = new RectF();
    private SoftKey mSelectKey;
    private SoftKeyBoardListener mListener;
    private boolean mSelectKeyFront;

    public SkbContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSkbLayout(int xmlId) {
        mRows.clear();
        XmlResourceParser parser = getResources().getXml(xmlId);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("row".equals(parser.getName())) {
                    mRows.add(new ArrayList<SoftKey>());
                } else if ("key".equals(parser.getName())) {
                    String code = parser.getAttributeValue(null, "code");
                    String weight = parser.getAttributeValue(null, "weight");
                    mRows.get(mRows.size() - 1).add(new SoftKey(parser.getAttributeValue(null, "label"),
                            code == null ? 0 : Integer.parseInt(code), weight == null ? 1 : Float.parseFloat(weight)));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException(e);
        } finally {
            parser.close();
        }
        layoutKeys();
        mSelectKey = null;
        setKeySelected(isFocused() ? mRows.get(0).get(0) : null);
    }

    public void setOnSoftKeyBoardListener(SoftKeyBoardListener listener) {
        mListener = listener;
    }

    /** The app turns the moving selection off; this stand-in has none, so the two setters keep nothing. */
    public void setMoveSoftKey(boolean move) {
    }

    public void setMoveDuration(int duration) {
    }

    public void setSelectSofkKeyFront(boolean front) {
        mSelectKeyFront = front;
        invalidate();
    }

    public void setSoftKeySelectPadding(int padding) {
        setSoftKeySelectPadding(new RectF(padding, padding, padding, padding));
    }

    /** Margins by which the selection frame stands out around the selected key. */
    public void setSoftKeySelectPadding(RectF padding) {
        mPadding.set(padding);
        invalidate();
    }

    public SoftKey getSelectKey() {
        return mSelectKey;
    }

    public void setDefualtSelectKey(int row, int index) {
        setKeySelected(mRows.get(row).get(index));
    }

    /** Selects the key, or clears the selection for null. */
    public void setKeySelected(SoftKey key) {
        mSelectKey = key;
        setContentDescription(key == null ? null : key.getKeyLabel());
        invalidate();
    }

    public boolean onSoftKeyDown(int keyCode, KeyEvent event) {
        if (!isFocused() || mSelectKey == null) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return move(0, -1);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return move(0, 1);
            case KeyEvent.KEYCODE_DPAD_UP:
                return move(-1, 0);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return move(1, 0);
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                return true;
            case KeyEvent.KEYCODE_DEL:
                if (mListener != null) {
                    mListener.onDelete(mSelectKey);
                }
                return true;
            default:
                return false;
        }
    }

    /** OK released: a key coded KEYCODE_BACK goes to onBack, any other to onCommitText. */
    public boolean onSoftKeyUp(int keyCode, KeyEvent event) {
        if (!isFocused() || mSelectKey == null || keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (mListener != null) {
            if (mSelectKey.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                mListener.onBack(mSelectKey);
            } else {
                mListener.onCommitText(mSelectKey);
            }
        }
        return true;
    }

    /** Left/right within the row, up/down to the key of the next row nearest below/above; false at an edge. */
    private boolean move(int dRow, int dCol) {
        int row = -1;
        for (int i = 0; i < mRows.size(); i++) {
            if (mRows.get(i).contains(mSelectKey)) {
                row = i;
            }
        }
        if (row < 0) {
            return false;
        }
        List<SoftKey> keys = mRows.get(row);
        SoftKey next = null;
        if (dCol != 0) {
            int index = keys.indexOf(mSelectKey) + dCol;
            if (index >= 0 && index < keys.size()) {
                next = keys.get(index);
            }
        } else if (row + dRow >= 0 && row + dRow < mRows.size()) {
            float x = mSelectKey.mRect.centerX();
            for (SoftKey key : mRows.get(row + dRow)) {
                if (next == null || Math.abs(key.mRect.centerX() - x) < Math.abs(next.mRect.centerX() - x)) {
                    next = key;
                }
            }
        }
        if (next == null) {
            return false;
        }
        setKeySelected(next);
        return true;
    }

    private void layoutKeys() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float rowHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(1, mRows.size());
        float gap = rowHeight / 16;
        float top = getPaddingTop();
        for (List<SoftKey> row : mRows) {
            float total = 0;
            for (SoftKey key : row) {
                total += key.mWeight;
            }
            float left = getPaddingLeft();
            for (SoftKey key : row) {
                float keyWidth = width * key.mWeight / total;
                key.mRect.set(left + gap, top + gap, left + keyWidth - gap, top + rowHeight - gap);
                left += keyWidth;
            }
            top += rowHeight;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutKeys();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mSelectKeyFront) {
            drawFrame(canvas);
        }
        for (List<SoftKey> row : mRows) {
            for (SoftKey key : row) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(key == mSelectKey ? SELECTED_COLOR : KEY_COLOR);
                canvas.drawRoundRect(key.mRect, 6, 6, mPaint);
                mPaint.setColor(Color.WHITE);
                mPaint.setTextSize(key.mRect.height() * 0.45f);
                canvas.drawText(key.getKeyLabel(), key.mRect.centerX(),
                        key.mRect.centerY() - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
            }
        }
        if (mSelectKeyFront) {
            drawFrame(canvas);
        }
    }

    private void drawFrame(Canvas canvas) {
        if (mSelectKey == null) {
            return;
        }
        RectF r = mSelectKey.mRect;
        RectF frame = new RectF(r.left - mPadding.left, r.top - mPadding.top, r.right + mPadding.right, r.bottom + mPadding.bottom);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setColor(FRAME_COLOR);
        canvas.drawRoundRect(frame, 8, 8, mPaint);
    }
}
