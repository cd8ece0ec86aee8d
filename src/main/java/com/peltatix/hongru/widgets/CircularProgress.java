/*
 * Square ring progress view. It draws an arc whose sweep is progress divided by maxProgress, with
 * the whole percentage as text in the middle. The stroke width, text size and inset are all worked
 * out from the view width on each draw. Each setter redraws the view.
 */
package com.peltatix.hongru.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.peltatix.hongru.R;

public class CircularProgress extends View {
	Paint strokePaint, fillPaint;
	/**
	 * Progress is a fraction of maxProgress, so the defaults of 0 of 100 show an empty ring and
	 * "0%".
	 */
	long progress = 0, maxProgress = 100;
	public CircularProgress(Context context) {
		super(context);
		this.initPaints();
	}
	public CircularProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initPaints();
	}
	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initPaints();
	}
	private void initPaints(){
        strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setColor(getContext().getResources().getColor(R.color.actionbar_backgroundcolor));
		strokePaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setColor(getContext().getResources().getColor(R.color.actionbar_backgroundcolor));
		fillPaint.setStyle(Paint.Style.FILL);
	}
	public long getMaxProgress(){
		return maxProgress;
	}
	public long getProgress(){
		return progress;
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Width also serves as height, which relies on onMeasure keeping the view square.
		int width = this.getWidth();
		// Example: width 260 gives a stroke of 20 and text of 65 px, and the arc rectangle below
		// is inset by 30 on each side, from 30 to 230.
		strokePaint.setStrokeWidth(width/13);
		fillPaint.setTextSize(width/4f);
	    // The inset of 1.5 stroke widths keeps the whole thick stroke inside the view bounds.
	    RectF rect = new RectF();
        rect.left = strokePaint.getStrokeWidth()*1.5f;
        rect.top = strokePaint.getStrokeWidth()*1.5f;
        rect.right = width - strokePaint.getStrokeWidth()*1.5f;
        rect.bottom = width - strokePaint.getStrokeWidth()*1.5f;
        // The arc starts at 0 degrees, which is the 3 o'clock position, and sweeps clockwise; for
        // example 25 of 100 sweeps 90 degrees.
        canvas.drawArc(rect, 0, progress*360f/maxProgress, false, strokePaint);
		// The cast truncates toward zero, so 1 of 3 shows "33%" and 999 of 1000 shows "99%".
		String text = (int)(progress*100f/maxProgress)+"%";
		float w = fillPaint.measureText(text, 0, text.length());
        // The text is centered horizontally by its measured width, and its baseline sits a tenth
        // of the width below center, so the digits appear roughly centered.
        canvas.drawText(text, width/2-w/2, width/2f+width/10f, fillPaint);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 取宽高测量结果中较大者作为正方形边长
		int size = getMeasuredWidth()>getMeasuredHeight()?getMeasuredWidth():getMeasuredHeight();
		this.setMeasuredDimension(size, size);
	}
	public void setMaxProgress(long max){
		maxProgress = max;
		invalidate();
	}
	public void setProgress(long progress){
		this.progress = progress;
		invalidate();
	}
}
