/*
 * Feeds a grid of image thumbnails and tracks which ones are picked. items holds every entry;
 * addAll replaces it and clear empties it. selectedItems holds the picked entries in pick order.
 * Each entry's isSelected flag and orderNumber (its grid position) link it to both lists.
 * changeSelection toggles a pick within a cap shared with the count that the hosting
 * GRGalleryActivity reports, and getView loads the thumbnail through Glide and draws a pick-order
 * badge in multiple mode or a filled or empty circle in single mode, the mode coming from
 * multiplePick.
 */
package kr.priterex.app.richcarplanner.common.picker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import kr.priterex.app.richcarplanner.R;
import kr.priterex.app.richcarplanner.common.model.ImageGalleryItemData;
import kr.priterex.app.richcarplanner.common.picker.GRGalleryActivity;

public class PhotoGalleryAdapter extends BaseAdapter {
    /**
     * Ten badge drawables; the entry at index i of selectedItems shows badge i, so the first pick
     * gets select_no_01.
     */
    public static final int[] selectIconResources = {R.drawable.select_no_01, R.drawable.select_no_02,
            R.drawable.select_no_03, R.drawable.select_no_04, R.drawable.select_no_05,
            R.drawable.select_no_06, R.drawable.select_no_07, R.drawable.select_no_08,
            R.drawable.select_no_09, R.drawable.select_no_10};
    public Context context;
    public boolean multiplePick;
    public ArrayList<ImageGalleryItemData> items = new ArrayList<>();
    public ArrayList<ImageGalleryItemData> selectedItems = new ArrayList<>();
    public LayoutInflater layoutInflater;

    public PhotoGalleryAdapter(Context context) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * The copy runs in a try block, so an exception is printed and swallowed after items was
     * already cleared; a null argument therefore leaves the grid empty, and the redraw is still
     * requested.
     */
    public void addAll(ArrayList<ImageGalleryItemData> files) {
        try {
            items.clear();
            items.addAll(files);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyDataSetChanged();
    }

    /**
     * The context must be a GRGalleryActivity, because both modes cast it to read how many images
     * are already picked outside this adapter.
     */
    public void changeSelection(int position) {
        if (multiplePick) {
            if (items.get(position).isSelected) {
                items.get(position).isSelected = false;
                selectedItems.remove(items.get(position));
            } else {
                int count = ((GRGalleryActivity)context).getSelectedImageCount();

                // The combined cap is 10. With 3 reported by the activity and 7 picked here, 10 <
                // 10 fails, so a toast is shown and nothing changes; with 6 picked here, 9 < 10
                // passes and the tap becomes the seventh pick.
                if (selectedItems.size() + count < 10) {
                    items.get(position).isSelected = true;
                    // orderNumber keeps the grid position, which getView and the single-mode swap
                    // use to find the entry again in items.
                    items.get(position).orderNumber = position;
                    selectedItems.add(items.get(position));
                } else {
                    Toast.makeText(context, context.getString(R.string.max_picture_10), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            int count = ((GRGalleryActivity)context).getSelectedImageCount();

            // Single mode picks directly only when both this adapter and the activity report no
            // picks.
            if (selectedItems.size() + count < 1) {
                items.get(position).isSelected = true;
                items.get(position).orderNumber = position;
                selectedItems.add(items.get(position));
            } else {
                // When selectedItems is empty but the activity reports a pick, a tap on an
                // unpicked cell still reaches the swap branch and picks it, so the activity count
                // does not block single mode.
                if (items.get(position).isSelected) {
                    items.get(position).isSelected = false;
                    selectedItems.remove(items.get(position));
                } else {
                    // Switching the single pick: the previous item, if one was picked here, is
                    // found through its stored grid position, deselected, and replaced.
                    if (selectedItems.size() > 0) {
                        int formerNumber = selectedItems.get(0).orderNumber;
                        items.get(formerNumber).isSelected = false;
                        selectedItems.remove(items.get(formerNumber));
                    }

                    items.get(position).isSelected = true;
                    items.get(position).orderNumber = position;
                    selectedItems.add(items.get(position));
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Empties only items; selectedItems and the isSelected flags on those entries stay as they
     * were.
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ImageGalleryItemData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns a new list in pick order, keeping only entries whose isSelected flag is still set.
     */
    public ArrayList<ImageGalleryItemData> getSelected() {
        ArrayList<ImageGalleryItemData> list = new ArrayList<>();

        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).isSelected) list.add(selectedItems.get(i));
        }
        return list;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view==null) {
            // Inflated with no parent, and the holder is stored as the view's tag so that recycled
            // cells skip the findViewById lookups.
            view = layoutInflater.inflate(R.layout.image_gallery_item, null);
            holder = new ViewHolder();
            holder.thumbnail = view.findViewById(R.id.imgQueue);
            holder.checkMark = view.findViewById(R.id.imgQueueMultiSelected);
            // Made visible once at inflation; afterwards only its background changes.
            holder.checkMark.setVisibility(View.VISIBLE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A cell that has not been laid out yet has width 0, and Glide's override needs real
        // dimensions. The load is therefore deferred to the next global layout, and the listener
        // removes itself first so it runs only once.
        if (holder.thumbnail.getWidth() <= 0) {
            final ViewHolder capturedHolder = holder;
            holder.thumbnail.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            capturedHolder.thumbnail.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            try {
                                Glide.with(context).
                                        load(new File(items.get(position).filePath)).
                                        apply(new RequestOptions().placeholder(R.drawable.picker_photo_holder).
                                                override(capturedHolder.thumbnail.getWidth(),capturedHolder.thumbnail.getHeight()).
                                                centerCrop().
                                                dontAnimate()).
                                        into(capturedHolder.thumbnail);
                            } catch (Exception e) {
                                // A failure inside the deferred load is printed and swallowed, so
                                // the cell keeps its placeholder or its previous image.
                                e.printStackTrace();
                            }
                        }
                    }
            );
        } else {
            // The cell is already measured, so the image loads at once at the cell's size,
            // center-cropped, with the placeholder shown until it arrives.
            Glide.with(context).
                    load(new File(items.get(position).filePath)).
                    apply(new RequestOptions().placeholder(R.drawable.picker_photo_holder).
                            override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).
                            centerCrop().
                            dontAnimate()).
                    into(holder.thumbnail);
        }

        // In multiple mode, selectedItems is scanned for the entry whose orderNumber equals this
        // position, and its index picks the badge; the second pick gets select_no_02. The i < 10
        // guard keeps the lookup inside the ten-entry array.
        if (multiplePick) {
            if (items.get(position).isSelected) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    if (selectedItems.get(i).orderNumber == position) {
                        if (i < 10) {
                            holder.checkMark.setBackgroundResource(selectIconResources[i]);
                        }
                    }
                }
            } else {
                // Unpicked cells show the empty circle in both modes.
                holder.checkMark.setBackgroundResource(R.drawable.charge_checkcircle_n);
            }
        } else {
            if (items.get(position).isSelected) {
                holder.checkMark.setBackgroundResource(R.drawable.charge_checkcircle_p);
            } else {
                holder.checkMark.setBackgroundResource(R.drawable.charge_checkcircle_n);
            }
        }

        return view;
    }

    /**
     * Empties selectedItems but leaves isSelected set on the entries in items, so getSelected
     * returns nothing while the grid can still draw those cells as picked.
     */
    public void resetDisplayDataList() {
        selectedItems.clear();
    }

    public void setMultiplePick(boolean multiplePick) {
        this.multiplePick = multiplePick;
    }

    public class ViewHolder {
        public ImageView thumbnail;
        public ImageView checkMark;
    }
}
