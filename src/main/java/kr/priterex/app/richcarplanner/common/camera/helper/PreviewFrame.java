package kr.priterex.app.richcarplanner.common.camera.helper;

import org.opencv.core.Mat;

public class PreviewFrame
{
	public boolean autoMode;

	public Mat frame;
	public final boolean previewOnly;

	public PreviewFrame(Mat paramMat, boolean paramBoolean1, boolean paramBoolean2)
	{
		this.frame = paramMat;
		this.autoMode = paramBoolean1;
		this.previewOnly = paramBoolean2;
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

	public void setAutoMode(boolean paramBoolean)
	{
		this.autoMode = paramBoolean;
	}

	public void setFrame(Mat paramMat)
	{
		this.frame = paramMat;
	}
}
