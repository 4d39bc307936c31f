/*
 * Holds a corner point array and an optional contour Mat; the constructor sets only the points.
 */
package kr.priterex.app.richcarplanner.common.camera.helper;

import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;

public class Quadrilateral
{
	public MatOfPoint contour;
	public Point[] points;

	public Quadrilateral(Point[] points)
	{
		this.points = points;
	}
}
