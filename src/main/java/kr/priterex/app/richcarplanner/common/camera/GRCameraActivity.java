/*
 * Opens the camera on each resume and releases it on each pause, showing its preview on the
 * layout's surface view. A shutter tap shows a spinner and asks for a JPEG. The callback writes it
 * to a new file under the local output directory, remembers the path and hides the spinner.
 * Confirm publishes the last saved path and a not-cancelled flag through RCPGlobal, then finishes
 * with RESULT_OK. Back, cancel and close all go through cancel(), which sets the flag and finishes
 * with RESULT_CANCELED.
 */
package kr.priterex.app.richcarplanner.common.camera;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.io.FileOutputStream;

import kr.priterex.app.richcarplanner.Constants;
import kr.priterex.app.richcarplanner.R;
import kr.priterex.app.richcarplanner.RCPGlobal;
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity;
import kr.priterex.app.richcarplanner.common.util.CommonUtil;
import kr.priterex.app.richcarplanner.common.util.LogUtil;
import kr.priterex.app.richcarplanner.databinding.ActivityGrCameraBinding;

/**
 * 카메라 촬영 : 미리보기 화면에서 촬영한 사진을 JPEG 로 저장하고, 확인을 누르면 그 경로를 돌려준다.
 */
public class GRCameraActivity extends UBBaseActivity implements View.OnClickListener, SurfaceHolder.Callback
{
	public ActivityGrCameraBinding binding;
	public Camera camera;
	/**
	 * Absolute path of the last picture saved; it stays null until a write succeeds, and confirm
	 * does nothing while it is null.
	 */
	public String filePath;
	public boolean isFlashOn = false;

	public Camera.PictureCallback pictureCallback = new Camera.PictureCallback()
	{
		public void onPictureTaken(byte[] data, Camera cam)
		{
			// Makes sure the output directory exists before each write, so the first picture does
			// not fail on a missing folder.
			CommonUtil.INSTANCE.makeLocalOutputDirectory();
			// Names the file by capture time in milliseconds, as RCP_<millis>.jpg, so each shot
			// gets its own file.
			File file = new File(Constants.Companion.getLocalOutputDir(), "RCP_" + System.currentTimeMillis() + ".jpg");
			try (FileOutputStream out = new FileOutputStream(file))
			{
				out.write(data);
				filePath = file.getAbsolutePath();
				LogUtil.INSTANCE.d("RCP", "Saved picture = " + filePath);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// Hides the spinner shown by the shutter tap whether or not the write succeeded.
			binding.waitSpinner.setVisibility(View.GONE);
		}
	};


	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Keeps the window's content out of screenshots and non-secure displays.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

		binding = DataBindingUtil.setContentView(this, R.layout.activity_gr_camera);
		binding.svCamera.getHolder().addCallback(this);
		binding.scanDocButton.setOnClickListener(this);
		binding.btnCameraConfirm.setOnClickListener(this);
		binding.btnCameraCancel.setOnClickListener(this);
		binding.ibCameraOptionClose.setOnClickListener(this);
		binding.btnCameraOptionFlash.setOnClickListener(this);
		// The screen starts out marked as cancelled; only a confirm with a saved picture clears
		// the flag.
		RCPGlobal.INSTANCE.setCameraCancel(true);
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		try
		{
			// Opens the default camera afresh on each resume; a failure leaves camera null, so the
			// null checks in preview, shutter and flash skip their work.
			camera = Camera.open();
			startPreview();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	@Override
	protected void onPause()
	{
		super.onPause();
		// Releases the camera while the screen is away; nulling it keeps the click handlers from
		// using a released object.
		if (camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}


	public void startPreview()
	{
		if (camera == null)
			return;
		try
		{
			camera.setPreviewDisplay(binding.svCamera.getHolder());
			camera.startPreview();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public void surfaceCreated(SurfaceHolder holder)
	{
		// startPreview is called from both onResume and here, so whichever runs second has both a
		// camera and a surface to attach.
		startPreview();
	}


	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}


	public void surfaceDestroyed(SurfaceHolder holder)
	{
	}


	@Override
	public void onBackPressed()
	{
		cancel();
	}


	public void cancel()
	{
		RCPGlobal.INSTANCE.setCameraCancel(true);
		setResult(RESULT_CANCELED);
		finish();
	}


	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.scanDocButton:
			{
				if (camera != null)
				{
					binding.waitSpinner.setVisibility(View.VISIBLE);
					// The third callback receives the JPEG data; the spinner stays visible until
					// it runs.
					camera.takePicture(null, null, pictureCallback);
				}
			}
			break;

			case R.id.btn_camera_confirm:
			{
				if (filePath != null)
				{
					RCPGlobal.INSTANCE.setFileName(filePath);
					RCPGlobal.INSTANCE.setCameraCancel(false);
					setResult(RESULT_OK);
					finish();
				}
			}
			break;

			case R.id.btn_camera_cancel:
			case R.id.ib_camera_option_close:
			{
				cancel();
			}
			break;

			case R.id.btn_camera_option_flash:
			{
				if (camera != null)
				{
					// Flips the remembered state first, then applies the matching flash mode and
					// marks the button selected to show it.
					isFlashOn = !isFlashOn;
					Camera.Parameters parameters = camera.getParameters();
					parameters.setFlashMode(isFlashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
					binding.btnCameraOptionFlash.setSelected(isFlashOn);
				}
			}
			break;
		}
	}
}
