/*
 * Lets the user pick images from the device's MediaStore image collection and returns them to the
 * caller. onCreate binds the layout, wires the clicks and the grid adapter, and starts
 * GalleryStartThread. setImages loads either every image on a worker thread or one bucket through
 * GalleryLoadThread, and both hand the list to the adapter through a handler created on the main
 * thread. Tapping an item passes its position to the adapter and recolours the confirm button.
 * Confirm turns each selected path into a content URI and returns the list as a Parcelable extra
 * with RESULT_OK. The header opens a dialog that lists a fixed all-images label plus each distinct
 * bucket name.
 */
package kr.priterex.app.richcarplanner.common.picker;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import java.util.ArrayList;
import java.util.Iterator;

import app.rcp.core.ui.common.picker.GalleryStartThread;

import kr.priterex.app.richcarplanner.Constants;
import kr.priterex.app.richcarplanner.R;
import kr.priterex.app.richcarplanner.RCPGlobal;
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity;
import kr.priterex.app.richcarplanner.common.model.ImageGalleryItemData;
import kr.priterex.app.richcarplanner.common.picker.adapter.PhotoGalleryAdapter;
import kr.priterex.app.richcarplanner.common.picker.dialog.ImageDirectorySelectDialog;
import kr.priterex.app.richcarplanner.common.util.LogUtil;
import kr.priterex.app.richcarplanner.databinding.ActivityGrGalleryBinding;

public class GRGalleryActivity extends UBBaseActivity implements View.OnClickListener
{
	/**
	 * FILE_PROJECTION feeds loadAllImages, BUCKET_PROJECTION feeds the folder list, and
	 * DETAIL_PROJECTION feeds the per-bucket query in GalleryLoadThread.
	 */
	public final static String[] FILE_PROJECTION =
			{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
	public final static String[] BUCKET_PROJECTION =
			{MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
	public final static String[] DETAIL_PROJECTION =
			{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};

	public ActivityGrGalleryBinding binding;
	public PhotoGalleryAdapter photoAdapter;
	/**
	 * Created in onCreate on the main thread; worker threads post adapter updates to it, so it
	 * must exist before any load starts.
	 */
	public Handler handler;
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			LogUtil.INSTANCE.d("RCP", "Position " + position);
			photoAdapter.changeSelection(position);
			// The button colour follows whether anything is selected after the change; the confirm
			// click still checks for an empty selection on its own.
			if (photoAdapter.getSelected().size() > 0)
				updateConfirmButton(true);
			else
				updateConfirmButton(false);
		}
	};


	/**
	 * Runs a blocking MediaStore query and builds one item per row, highest _id first, setting
	 * only filePath; uri stays null until confirm. Any exception is printed, and the items
	 * gathered before it are returned, possibly as an empty list.
	 */
	public static ArrayList<ImageGalleryItemData> loadAllImages(GRGalleryActivity activity)
	{
        ArrayList<ImageGalleryItemData> temp = new ArrayList<ImageGalleryItemData>();
        try {
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILE_PROJECTION, null, null, "_id DESC");

            // A null or empty cursor gives an empty list, and the cursor is closed if it exists.
            if (cursor == null || cursor.getCount() <= 0) {
                if (cursor != null) cursor.close();
            } else {
                while (cursor.moveToNext()) {
                    ImageGalleryItemData image = new ImageGalleryItemData();
                    image.filePath = (cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));

                    image.uri = null;
                    image.isSelected = false;
                    temp.add(image);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
	}


	/**
	 * Changes only the background: the sub colour when enabled, grey otherwise.
	 */
	public final void updateConfirmButton(boolean enable)
	{
		if(enable)
			binding.btnGalleryConfirm.setBackgroundResource(R.color.car_planner_sub_color);
		else
			binding.btnGalleryConfirm.setBackgroundResource(R.color.grey_btn_n);
	}


	/**********************************
	 * 엑티비티 종료 : 종료 애니메이션 적용
	 **********************************
	 */
	@Override
	public void finish()
	{
		super.finish();
		// Called after super.finish so that the exit animation slides this screen down while the
		// previous one holds still.
		overridePendingTransition(R.anim.hold, R.anim.activity_exit_to_bottom);
	}


	/**
	 * Changes and returns the same list: each item gets a content URI looked up from its path, and
	 * its selection flag is cleared. A path with no MediaStore row gets a null URI.
	 */
	public ArrayList<ImageGalleryItemData> getSavedPhotoListGallery(ArrayList<ImageGalleryItemData> selectedPhotoList)
	{
		int size = selectedPhotoList.size();
		for (int i = 0; i < size; i++)
		{
			String path = selectedPhotoList.get(i).filePath;
			selectedPhotoList.get(i).uri = getUriFromPath(path);
			selectedPhotoList.get(i).isSelected = false;
		}
		return selectedPhotoList;
	}


	public int getSelectedImageCount()
	{
		// Returns 0 when the launching intent has no such extra.
		return getIntent().getIntExtra(Constants.EXTRA_KEY_SELECTED_IMAGE_COUNT, 0);
	}


	/**
	 * Finds the _id of the first MediaStore row whose DATA column equals the path and appends it
	 * to the external images URI, so an _id of 42 gives that URI with /42 added. Returns null when
	 * no row matches or the query returns null.
	 */
	public Uri getUriFromPath(String path)
	{
		Uri uri = null;
		Cursor cursor = getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
						MediaStore.MediaColumns.DATA + " = ?", new String[]{String.valueOf(path)}, null);

		if (cursor != null && cursor.getCount() > 0)
		{
            // If several rows share the path, only the first is used.
            cursor.moveToNext();

            int fileId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, fileId);

            cursor.close();
		}
		else if (cursor != null)
			cursor.close();

		return uri;
	}


	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.btn_gallery_confirm:
			{
				ArrayList<ImageGalleryItemData> savedPhoto = getSavedPhotoListGallery(photoAdapter.getSelected());
				// With an empty selection nothing is returned and the screen stays open.
				if (savedPhoto.size() > 0)
				{
					// Reuses the launching intent as the result, so its original extras go back
					// together with the new ones.
					Intent resultIntent = getIntent();
					resultIntent.putExtra(Constants.EXTRA_KEY_DOC_SEND_FROM, Constants.SEND_FROM_GALLERY);
					resultIntent.putParcelableArrayListExtra(Constants.EXTRA_KEY_DOC_IMAGE_LIST, savedPhoto);
					setResult(RESULT_OK, resultIntent);
					// Clears the global camera-cancel flag before finishing.
					RCPGlobal.INSTANCE.setCameraCancel(false);

					finish();
				}
			}
			break;

			case R.id.ib_gallery_close_at_charge:
			{
				finish();
			}
			break;

			case R.id.ll_gallery_header_title:
			{
				ImageDirectorySelectDialog dialog = new ImageDirectorySelectDialog();
				ArrayList<String> temp = new ArrayList<>();
				// The all-images label is added first, so it stays first after duplicates are
				// removed.
				temp.add("모든 사진");

				try
				{
					// Bucket names come one per image row, so the same folder repeats many times;
					// removeDuplicatedString collapses the repeats.
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, BUCKET_PROJECTION, "", null, "bucket_display_name DESC");
					if (cursor == null || cursor.getCount() <= 0)
					{
						if (cursor != null) cursor.close();
					}
					else
					{
						while (cursor.moveToNext())
						{
							String folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
							temp.add(folderName);
						}
						cursor.close();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				// The dialog is shown even if the query fails, and then lists only the all-images
				// label.
				dialog.showDialogFragment(this, removeDuplicatedString(temp));
			}
			break;
		}
	}


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// FLAG_SECURE blocks screenshots and keeps the gallery from showing on non-secure
		// displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_gr_gallery);
		handler = new Handler();
		binding.llGalleryHeaderTitle.setOnClickListener(this);
		binding.btnGalleryOptionForGallery.setOnClickListener(this);
		binding.btnGalleryConfirm.setOnClickListener(this);
		binding.ibGalleryCloseAtCharge.setOnClickListener(this);
		photoAdapter = new PhotoGalleryAdapter(this);
		photoAdapter.setMultiplePick(false);
		binding.gvGalleryForActivity.setOnItemClickListener(itemClickListener);
		binding.gvGalleryForActivity.setAdapter(photoAdapter);
		binding.gvGalleryForActivity.setClickable(false);

		// The confirm button starts grey because nothing is selected yet.
		updateConfirmButton(false);

		new GalleryStartThread(this).start();
	}


	/**
	 * Keeps the first occurrence of each string in its original order, comparing with equals; for
	 * example, [all, A, B, A] gives [all, A, B]. The nested scan makes the cost quadratic in the
	 * list size.
	 */
	public ArrayList<String> removeDuplicatedString(ArrayList<String> names)
	{
		ArrayList<String> result = new ArrayList<>();

		Iterator<String> nameIterator = names.iterator();
		while (nameIterator.hasNext())
		{
			String name = nameIterator.next();

			boolean isDuplicate = false;
			Iterator<String> resultIterator = result.iterator();
			while (resultIterator.hasNext())
			{
				String kept = resultIterator.next();

				if (kept.equals(name))
					isDuplicate = true;
			}

			if (isDuplicate == false)
				result.add(name);
		}

		return result;
	}


	public void setImages()
	{
		// Does nothing if called before onCreate has created the adapter.
		if (photoAdapter == null)
			return;

		// The title shows the fixed all-images label right away, before the images arrive.
		binding.tvGalleryTitle.setText("모든 사진");

		// The query runs off the main thread to keep the UI responsive; only the adapter update is
		// posted back.
		new Thread()
		{
			public void run()
			{
				Looper.prepare();
				final ArrayList<ImageGalleryItemData> images = loadAllImages(GRGalleryActivity.this);
				handler.post(new Runnable()
				{
					public void run()
					{
						// Resetting before adding, on the main thread, makes the grid show only
						// the images from this load.
						photoAdapter.resetDisplayDataList();
						photoAdapter.addAll(images);
					}
				});
				// Nothing is posted to this thread's looper, so it ends at once and the thread with it.
				Looper.myLooper().quitSafely();
				Looper.loop();
			}
		}.start();
	}


	/**
	 * Shows the bucket name as the title at once; the images appear when GalleryLoadThread's
	 * posted task runs.
	 */
	public void setImages(String bucketName)
	{
		if (photoAdapter == null)
			return;

		binding.tvGalleryTitle.setText(bucketName);

		new GalleryLoadThread(this, bucketName).start();
	}
}
