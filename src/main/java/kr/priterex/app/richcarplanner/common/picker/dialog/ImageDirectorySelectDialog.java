/*
 * Builds and shows a modal list dialog for choosing an image directory, reusing a layout that has
 * a title, a list and cancel and confirm buttons. The list rows and the selection state come from
 * ImageDirectorySelectDialogAdapter. On confirm the chosen index is read back and handed to the
 * calling activity, which must be a GRGalleryActivity, and the dialog closes. Cancel, or the back
 * key (the dialog is cancelable), closes it without calling the activity.
 */
package kr.priterex.app.richcarplanner.common.picker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import kr.priterex.app.richcarplanner.R;
import kr.priterex.app.richcarplanner.common.picker.GRGalleryActivity;
import kr.priterex.app.richcarplanner.common.picker.adapter.ImageDirectorySelectDialogAdapter;

public class ImageDirectorySelectDialog {

    public ImageDirectorySelectDialog() {

    }


    /**
     * Despite the name, this shows a plain Dialog, not a fragment; the activity is kept for the
     * later cast.
     */
    public void showDialogFragment(final Activity activity, final ArrayList<String> directories) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_insurance_corp_select);

        Button btnCancel = dialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = dialog.findViewById(R.id.btn_confirm);
        TextView titleTextView = dialog.findViewById(R.id.tv_dialog_title);
        ListView listView = dialog.findViewById(R.id.lv_insurance_corp);

        titleTextView.setText("디렉토리 선택");

        final ImageDirectorySelectDialogAdapter adapter = new ImageDirectorySelectDialogAdapter(activity, dialog, directories);
        listView.setAdapter(adapter);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedPosition = adapter.getSelectedPosition();
                String directoryName = (String) adapter.getItem(selectedPosition);
                // The first entry gets the no-argument setImages call; any other index passes that
                // entry's name, so choosing index 2 calls setImages with directories.get(2).
                if (selectedPosition == 0) {
                    ((GRGalleryActivity) activity).setImages();
                } else {
                    ((GRGalleryActivity) activity).setImages(directoryName);
                }

                // Dismissed only after the activity call returns.
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

}
