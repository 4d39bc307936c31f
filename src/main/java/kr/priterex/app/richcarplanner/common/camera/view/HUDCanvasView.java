/*
 * Draws a list of Android Shape overlays on a custom View. Each shape is added with a fill paint
 * and an optional stroke paint and wrapped in a HUDShape kept in insertion order. onDraw resizes
 * every shape to the view's content area and draws them in that order, so later shapes paint over
 * earlier ones. Add, remove and clear do not call invalidate, so a change appears only at the next
 * draw the view receives.
 */
package kr.priterex.app.richcarplanner.common.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

public class HUDCanvasView extends View
{
	public ArrayList<HUDShape> shapes = new ArrayList<>();

	public HUDCanvasView(Context context)
	{
		super(context);
	}

	public HUDCanvasView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public HUDCanvasView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public HUDShape addShape(Shape shape, Paint paint)
	{
		HUDShape hudShape = new HUDShape(shape, paint);
		this.shapes.add(hudShape);
		return hudShape;
	}

	public HUDShape addShape(Shape shape, Paint paint, Paint strokePaint)
	{
		HUDShape hudShape = new HUDShape(shape, paint, strokePaint);
		this.shapes.add(hudShape);
		return hudShape;
	}

	public void clear()
	{
		this.shapes.clear();
	}

	public void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();
		int paddingRight = getPaddingRight();
		int paddingBottom = getPaddingBottom();
		// Content size excludes padding; for example, a width of 1080 with 20 of padding on each
		// side gives 1040.
		int width = -paddingLeft - paddingRight + getWidth();
		int height = -paddingTop - paddingBottom + getHeight();
		Iterator<HUDShape> shapeIterator = this.shapes.iterator();
		while (shapeIterator.hasNext())
		{
			HUDShape hudShape = shapeIterator.next();
			// Resizing on every draw keeps each shape matched to the current content size, so a
			// layout change needs no extra step.
			hudShape.getShape().resize(width, height);
			hudShape.draw(canvas);
		}
	}

	/**
	 * Removes by position; an out-of-range index throws, as ArrayList does.
	 */
	public void removeShape(int index)
	{
		this.shapes.remove(index);
	}

	public void removeShape(HUDShape hudShape)
	{
		this.shapes.remove(hudShape);
	}

	public class HUDShape
	{
		public final Paint paint;
		public final Paint strokePaint;
		public final Shape shape;

		public HUDShape(Shape shape, Paint paint)
		{
			this.shape = shape;
			this.paint = paint;
			this.strokePaint = null;
		}

		public HUDShape(Shape shape, Paint paint, Paint strokePaint)
		{
			this.shape = shape;
			this.paint = paint;
			this.strokePaint = strokePaint;
			// The stroke paint is switched to STROKE style in place, so the caller's Paint object
			// changes too; a null stroke paint throws here.
			this.strokePaint.setStyle(Paint.Style.STROKE);
		}

		public void draw(Canvas canvas)
		{
			// The fill is drawn first, and the optional outline is drawn over it with the same
			// shape.
			shape.draw(canvas, this.paint);
			if (this.strokePaint != null)
				shape.draw(canvas, this.strokePaint);
		}

		public Shape getShape()
		{
			return this.shape;
		}
	}
}
