/*
 * Draws a thin bar and its percentage text in onDraw from the progress and max fields; setProgress
 * and setMax change those fields and then call invalidate. The bar height, the gap and the text
 * size scale with screen density, and onMeasure asks for just one line of text plus padding. The
 * thin bars are drawn centered inside that height.
 */
package videodownloader.free.downloader.com.downloaderone.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar with the percentage drawn between the reached (blue) and unreached (grey) parts.
 * Set it from the main thread only; progress is clamped to 0..max.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float gap;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        reachedPaint.setColor(Color.rgb(66, 145, 241));
        reachedPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        unreachedPaint.setColor(Color.rgb(204, 204, 204));
        barHeight = 2 * getResources().getDisplayMetrics().density;
        gap = 2 * barHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(reachedPaint.descent() - reachedPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer math truncates: progress 37 of max 200 gives 3700 / 200 = 18%.
        String text = progress * 100 / max + "%";
        float textWidth = reachedPaint.measureText(text);
        float left = getPaddingLeft(), right = getWidth() - getPaddingRight(), centerY = getHeight() / 2f;
        // The number rides on the end of the reached part, with a gap on both sides.
        float reachedEnd = left + (right - left - textWidth - 2 * gap) * progress / max;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        // At zero progress no reached part is drawn, so the text starts at the left edge with no
        // leading gap.
        float textStart = reachedEnd > left ? reachedEnd + gap : left;
        // Subtracting the mean of descent and ascent moves the baseline so the text is centered on
        // centerY.
        canvas.drawText(text, textStart, centerY - (reachedPaint.descent() + reachedPaint.ascent()) / 2, reachedPaint);
        if (textStart + textWidth + gap < right) {
            canvas.drawRect(textStart + textWidth + gap, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }

    public void setMax(int max) {
        // A zero or negative max is ignored, which keeps the divisions in onDraw from dividing by
        // zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // The value is clamped against the current max, so set max first when both change; e.g.
        // with max 100, setProgress(150) stores 100.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
