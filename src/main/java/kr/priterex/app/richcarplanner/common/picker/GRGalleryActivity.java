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
	public final static String[] FILE_PROJECTION =
			{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
	public final static String[] BUCKET_PROJECTION =
			{MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
	public final static String[] DETAIL_PROJECTION =
			{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};

	public ActivityGrGalleryBinding binding;
	public PhotoGalleryAdapter photoAdapter;
	public Handler handler;
	public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
		{
			LogUtil.INSTANCE.d("RCP", "Position " + position);
			photoAdapter.changeSelection(position);
			if (photoAdapter.getSelected().size() > 0)
				updateConfirmButton(true);
			else
				updateConfirmButton(false);
		}
	};


	public static ArrayList loadAllImages(GRGalleryActivity paramGRGalleryActivity)
	{
        ArrayList<ImageGalleryItemData> temp = new ArrayList<ImageGalleryItemData>();
        try {
            Cursor cursor = paramGRGalleryActivity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, FILE_PROJECTION, null, null, "_id DESC");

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


	public final void updateConfirmButton(boolean bEnable)
	{
		if(bEnable)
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
		overridePendingTransition(R.anim.hold, R.anim.activity_exit_to_bottom);
	}


	public ArrayList<ImageGalleryItemData> getSavedPhotoListGallery(ArrayList<ImageGalleryItemData> selectedPhotoList)
	{
		int size = selectedPhotoList.size();
		for (int i = 0; i < size; i++)
		{
			String str = selectedPhotoList.get(i).filePath;
			selectedPhotoList.get(i).uri = getUriFromPath(str);
			selectedPhotoList.get(i).isSelected = false;
		}
		return selectedPhotoList;
	}


	public int getSelectedImageCount()
	{
		return getIntent().getIntExtra("selected_image_count", 0);
	}


	public Uri getUriFromPath(String path)
	{
		Uri uri = null;
		Cursor cursor = getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
						MediaStore.MediaColumns.DATA + " = ?", new String[]{String.valueOf(path)}, null);

		if (cursor != null && cursor.getCount() > 0)
		{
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
				if (savedPhoto.size() > 0)
				{
					Intent resultIntent = getIntent();
					resultIntent.putExtra("doc_send_from", "gallery");
					resultIntent.putParcelableArrayListExtra("doc_image_list", savedPhoto);
					setResult(RESULT_OK, resultIntent);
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
				temp.add("모든 사진");

				try
				{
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

				dialog.showDialogFragment(this, removeDuplicatedString(temp));
			}
			break;
		}
	}


	public void onCreate(Bundle paramBundle)
	{
		super.onCreate(paramBundle);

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

		updateConfirmButton(false);

		new GalleryStartThread(this).start();
	}


	public ArrayList<String> removeDuplicatedString(ArrayList<String> paramArrayList)
	{
		ArrayList<String> vResult = new ArrayList<>();

		Iterator localIterator = paramArrayList.iterator();
		while (localIterator.hasNext())
		{
			String str1 = (String) localIterator.next();

			boolean bDpl = false;
			Iterator localIterator2 = vResult.iterator();
			while (localIterator2.hasNext())
			{
				String str2 = (String) localIterator2.next();

				if (str2.equals(str1))
					bDpl = true;
			}

			if (bDpl == false)
				vResult.add(str1);
		}

		return vResult;
	}


	public void setImages()
	{
		if (photoAdapter == null)
			return;

		binding.tvGalleryTitle.setText("모든 사진");

		new Thread()
		{
			public void run()
			{
				Looper.prepare();
				final ArrayList images = loadAllImages(GRGalleryActivity.this);
				handler.post(new Runnable()
				{
					public void run()
					{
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


	public void setImages(String paramString)
	{
		if (photoAdapter == null)
			return;

		binding.tvGalleryTitle.setText(paramString);

		new GalleryLoadThread(this, paramString).start();
	}
}
