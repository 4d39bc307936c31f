/*
 * Handles any button of the exit-confirmation dialog by dismissing it and then finishing the
 * Activity that owns the camera view.
 */
package app.camera;

import android.app.Activity;
import android.content.DialogInterface;

import org.opencv.android.CameraBridgeViewBase;

/**
 * 종료 여부 확인 Dialog 선택 리스너 처리
 */
public class ExitDialogListener implements DialogInterface.OnClickListener {
    public final CameraBridgeViewBase cameraView;

    public ExitDialogListener(CameraBridgeViewBase cameraView) {
        this.cameraView = cameraView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The cast requires the view's context to be an Activity, or a ClassCastException results.
        Activity activity = (Activity)cameraView.getContext();
        activity.finish();
    }
}
