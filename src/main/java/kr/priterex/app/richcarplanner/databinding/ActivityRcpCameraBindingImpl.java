/*
 * Fills the camera layout's holder by locating each view once and keeping the references. The
 * constructor asks mapBindings to walk the root and place each view in an array slot chosen by
 * sViewsWithIds. It then casts those slots into the parent constructor's parameters, records this
 * binding on the root and marks it dirty. Because the layout has no variables, a rebind does
 * nothing but clear the dirty flag.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.priterex.app.richcarplanner.R;

public class ActivityRcpCameraBindingImpl extends ActivityRcpCameraBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root
        // FrameLayout, so the ids take slots 1 to 14 and mapBindings must be given 15 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_camera, 1);
        sViewsWithIds.put(R.id.wait_spinner, 2);
        sViewsWithIds.put(R.id.fl_camera_trailer, 3);
        sViewsWithIds.put(R.id.scanDocButton, 4);
        sViewsWithIds.put(R.id.btn_camera_cancel, 5);
        sViewsWithIds.put(R.id.btn_camera_confirm, 6);
        sViewsWithIds.put(R.id.fl_camera_header, 7);
        sViewsWithIds.put(R.id.btn_camera_option_flash, 8);
        sViewsWithIds.put(R.id.ib_camera_option_close, 9);
        sViewsWithIds.put(R.id.hud, 10);
        sViewsWithIds.put(R.id.nw_angle, 11);
        sViewsWithIds.put(R.id.ne_angle, 12);
        sViewsWithIds.put(R.id.sw_angle, 13);
        sViewsWithIds.put(R.id.se_angle, 14);
    }
    /**
     * Starts at -1, so every bit reads dirty until the constructor's invalidateAll sets the single
     * bit 0x1. executeBindings resets it to zero, and hasPendingBindings reports true for any
     * nonzero value.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public ActivityRcpCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private ActivityRcpCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot indices come from sViewsWithIds, not from the parameter order. btnCameraCancel is
        // bindings[5] because R.id.btn_camera_cancel maps to 5, and svCamera is bindings[1].
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (kr.priterex.app.richcarplanner.common.camera.view.HUDCanvasView) bindings[10]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.view.SurfaceView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The value is discarded whatever the id, since this holder has no variable field to store
        // it in.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
