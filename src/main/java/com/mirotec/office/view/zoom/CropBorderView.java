/*
 * Draws a translucent dark mask over everything outside a centred square and outlines that square
 * with a white border, as an overlay on an image being cropped. The square's side is the view
 * width minus the horizontal edge on each side, which is set through setHorizontalEdge. The square
 * is centred vertically. Both sizes are recomputed at every draw, so a changed edge only appears
 * on the next redraw.
 */
package com.mirotec.office.view.zoom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CropBorderView extends View{
	
	private int borderColor = Color.parseColor("#FFFFFF");
	private int borderWidth = 1;
	private Paint paint;
	private int horizontalEdge;
	private int verticalEdge;
	private int cropSize;
	
	public CropBorderView(Context context)
	{
		this(context, null);
	}
	public CropBorderView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	public CropBorderView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		// The 1 dip default is converted to pixels once here and truncated to an int.
		borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 
				borderWidth, getResources().getDisplayMetrics());
		paint = new Paint();
		paint.setAntiAlias(true);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: width 1080 and edge 140 give cropSize 800; with height 1400, verticalEdge is
		// (1400 - 800) / 2 = 300. With the edge left at 0, the square spans the full width.
		cropSize = getWidth() - 2*horizontalEdge;
		verticalEdge = (getHeight() - cropSize) / 2;
		// clip left and right side
		paint.setColor(Color.parseColor("#aa000000"));
		paint.setStyle(Paint.Style.FILL);
		// The left and right strips cover the full height, so the top and bottom strips below only
		// span the middle columns and no area is darkened twice.
		canvas.drawRect(0, 0, horizontalEdge, getHeight(), paint);
		canvas.drawRect(getWidth() - horizontalEdge, 0, getWidth(), getHeight(), paint);	
		
		// clip top and bottom area
		canvas.drawRect(horizontalEdge, 0, getWidth() - horizontalEdge, verticalEdge, paint);
		canvas.drawRect(horizontalEdge, getHeight() - verticalEdge, 
				getWidth()- horizontalEdge, getHeight(), paint);
				
		// draw the crop border line
		paint.setColor(borderColor);
		paint.setStrokeWidth(borderWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The stroke is centred on the square's outline, so half of its width overlaps the masked
		// area.
		canvas.drawRect(horizontalEdge, verticalEdge, getWidth() - horizontalEdge, 
				getHeight() - verticalEdge, paint);
	}

	/**
	 * @param edgeWidth the horizontal edge width for left and right side
	 */
	public void setHorizontalEdge(int edgeWidth) {
		horizontalEdge = edgeWidth;
	}
}
