/*
 * Its run method does no querying itself. It posts one task to the activity's handler, and that
 * task clears the adapter, queries MediaStore for images whose bucket name equals bucketName,
 * newest date_added first, and adds them. Because that handler was created on the main thread, the
 * query also runs there. After posting, the thread prepares a looper, quits it at once and exits.
 */
package kr.priterex.app.richcarplanner.common.picker;

import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;

import kr.priterex.app.richcarplanner.common.model.ImageGalleryItemData;

// Loads the images of one bucket into the activity's adapter on its handler
public class GalleryLoadThread extends Thread
{
	private final GRGalleryActivity activity;
	private final String bucketName;


	public GalleryLoadThread(GRGalleryActivity activity, String bucketName)
	{
		this.activity = activity;
		this.bucketName = bucketName;
	}

	public void run()
	{
		Looper.prepare();
		this.activity.handler.post(new Runnable()
		{
			public void run()
			{
				// The reset comes before the query, so an empty or failed query leaves an empty
				// grid.
				GalleryLoadThread.this.activity.photoAdapter.resetDisplayDataList();
				ArrayList<ImageGalleryItemData> temp = new ArrayList<>();

				try
				{
					Cursor cursor = GalleryLoadThread.this.activity.getContentResolver().
							query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, GRGalleryActivity.DETAIL_PROJECTION,
									"bucket_display_name=?", new String[]{String.valueOf(GalleryLoadThread.this.bucketName)}, "date_added desc");
					if (cursor == null || cursor.getCount() <= 0)
					{
						if (cursor != null) cursor.close();
					}
					else
					{
						while (cursor.moveToNext())
						{
							ImageGalleryItemData image = new ImageGalleryItemData();
							// Each item gets only its file path; the URI is filled in later from
							// that path when the user confirms.
							image.filePath = (cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));

							image.uri = null;
							image.isSelected = false;
							temp.add(image);
						}
						cursor.close();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				GalleryLoadThread.this.activity.photoAdapter.addAll(temp);
			}
		});
		// Nothing is posted to this thread's looper, so it ends at once and the thread with it.
		Looper.myLooper().quitSafely();
		Looper.loop();
	}
}
