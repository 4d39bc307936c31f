/*
 * Holds an OpenCV Mat frame with two flags, autoMode and previewOnly. The frame and autoMode can
 * be replaced after construction, while previewOnly is fixed when the object is built.
 */
package kr.priterex.app.richcarplanner.common.camera.helper;

import org.opencv.core.Mat;

public class PreviewFrame
{
	public boolean autoMode;

	public Mat frame;
	public final boolean previewOnly;

	public PreviewFrame(Mat frame, boolean autoMode, boolean previewOnly)
	{
		this.frame = frame;
		this.autoMode = autoMode;
		this.previewOnly = previewOnly;
	}

	public Mat getFrame()
	{
		return this.frame;
	}

	public boolean isAutoMode()
	{
		return this.autoMode;
	}

	public boolean isPreviewOnly()
	{
		return this.previewOnly;
	}

	public void setAutoMode(boolean autoMode)
	{
		this.autoMode = autoMode;
	}

	public void setFrame(Mat frame)
	{
		this.frame = frame;
	}
}
