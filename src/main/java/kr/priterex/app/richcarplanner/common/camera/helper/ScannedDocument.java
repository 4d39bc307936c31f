/*
 * Bundles an original image Mat with an optional processed Mat, preview points and size, and a
 * quadrilateral; setProcessed returns this so calls can be chained.
 */
package kr.priterex.app.richcarplanner.common.camera.helper;

import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;

public class ScannedDocument
{
	public Mat original;
	public Point[] previewPoints;
	public Size previewSize;
	public Mat processed;
	public Quadrilateral quadrilateral;

	public ScannedDocument(Mat original)
	{
		this.original = original;
	}

	public Mat getProcessed()
	{
		return this.processed;
	}

	/**
	 * Frees the native memory of the processed, original and contour Mats, skipping any that are
	 * null; previewPoints and previewSize are left untouched.
	 */
	public void release()
	{
		if (this.processed != null)
			this.processed.release();
		if (this.original != null)
			this.original.release();
		if ((this.quadrilateral != null) && (this.quadrilateral.contour != null))
			this.quadrilateral.contour.release();
	}

	public ScannedDocument setProcessed(Mat processed)
	{
		this.processed = processed;
		return this;
	}
}
