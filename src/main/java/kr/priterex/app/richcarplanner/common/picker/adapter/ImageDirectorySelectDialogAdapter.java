/*
 * Backs a single-choice list of directory names, where each row is a radio button with a label.
 * The only selection state is the index selectedPosition, which starts at 0. A tap on a row or on
 * its radio button stores that row's index and calls notifyDataSetChanged, so every visible row
 * redraws its check from the index. The dialog that owns the list reads getSelectedPosition when
 * the user confirms.
 */
package kr.priterex.app.richcarplanner.common.picker.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import kr.priterex.app.richcarplanner.R;

public class ImageDirectorySelectDialogAdapter extends BaseAdapter {
    public LayoutInflater layoutInflater;
    public Context context;
    public ArrayList<String> directoryNames;

    /**
     * Starts at 0, so the first entry is already checked before any tap; nothing checks it against
     * the list size.
     */
    public int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The dialog argument is accepted but neither stored nor used.
     */
    public ImageDirectorySelectDialogAdapter(Context context, Dialog dialog, ArrayList<String> directoryNames) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.directoryNames = directoryNames;
    }

    @Override
    public int getCount() {
        return directoryNames.size();
    }

    @Override
    public Object getItem(int position) {
        return directoryNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view==null) {
            view = layoutInflater.inflate(R.layout.row_dialog_image_directory, parent, false);
        }
        String directoryName = directoryNames.get(position);
        LinearLayout linearLayout = view.findViewById(R.id.ll_row_directory);
        RadioButton radioButton = view.findViewById(R.id.rb_image_directory_check);
        TextView textView = view.findViewById(R.id.tv_dlg_directory_name);

        // The check is recomputed on every bind because rows are recycled; a reused convertView
        // would otherwise keep the check of the row it last showed.
        radioButton.setChecked(position == selectedPosition);
        // Both the radio button and the row container carry the position as a tag, so a click
        // handler reads the index of the view that was actually clicked.
        radioButton.setTag(position);
        linearLayout.setTag(position);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
            }
        });

        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does the same as the row handler, so tapping the button or anywhere on the row
                // selects that row.
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
            }
        });

        textView.setText(directoryName);

        return view;
    }
}
