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
	public ArrayList<HUDShape> shapes = new ArrayList();

	public HUDCanvasView(Context paramContext)
	{
		super(paramContext);
	}

	public HUDCanvasView(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
	}

	public HUDCanvasView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
	{
		super(paramContext, paramAttributeSet, paramInt);
	}

	public HUDShape addShape(Shape paramShape, Paint paramPaint)
	{
		HUDShape localHUDShape = new HUDShape(paramShape, paramPaint);
		this.shapes.add(localHUDShape);
		return localHUDShape;
	}

	public HUDShape addShape(Shape paramShape, Paint paramPaint1, Paint paramPaint2)
	{
		HUDShape localHUDShape = new HUDShape(paramShape, paramPaint1, paramPaint2);
		this.shapes.add(localHUDShape);
		return localHUDShape;
	}

	public void clear()
	{
		this.shapes.clear();
	}

	public void onDraw(Canvas paramCanvas)
	{
		super.onDraw(paramCanvas);
		int i = getPaddingLeft();
		int j = getPaddingTop();
		int k = getPaddingRight();
		int m = getPaddingBottom();
		int n = -i - k + getWidth();
		int i1 = -j - m + getHeight();
		Iterator localIterator = this.shapes.iterator();
		while (localIterator.hasNext())
		{
			HUDShape localHUDShape = (HUDShape)localIterator.next();
			localHUDShape.getShape().resize(n, i1);
			localHUDShape.draw(paramCanvas);
		}
	}

	public void removeShape(int paramInt)
	{
		this.shapes.remove(paramInt);
	}

	public void removeShape(HUDShape paramHUDShape)
	{
		this.shapes.remove(paramHUDShape);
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
			this.strokePaint.setStyle(Paint.Style.STROKE);
		}

		public void draw(Canvas canvas)
		{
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
