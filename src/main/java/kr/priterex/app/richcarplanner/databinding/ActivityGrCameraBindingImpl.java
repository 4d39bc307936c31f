/*
 * Concrete binding for the camera layout. A static table maps each view id to a slot number. The
 * public constructor has ViewDataBinding.mapBindings walk the root and fill a 10-slot array, with
 * slot 0 for the root FrameLayout, and the private constructor casts each slot into the matching
 * field of the parent class. The layout has no variables or expressions, so the dirty flag only
 * marks a pending bind and clears it, and executeBindings has nothing to apply.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.priterex.app.richcarplanner.R;

public class ActivityGrCameraBindingImpl extends ActivityGrCameraBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must equal the array index read in the private constructor;
        // sv_camera maps to 1 and comes back as bindings[1] cast to SurfaceView. Slot 0 is not
        // listed because it is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sv_camera, 1);
        sViewsWithIds.put(R.id.wait_spinner, 2);
        sViewsWithIds.put(R.id.fl_camera_header, 3);
        sViewsWithIds.put(R.id.btn_camera_option_flash, 4);
        sViewsWithIds.put(R.id.ib_camera_option_close, 5);
        sViewsWithIds.put(R.id.fl_camera_trailer, 6);
        sViewsWithIds.put(R.id.scanDocButton, 7);
        sViewsWithIds.put(R.id.btn_camera_cancel, 8);
        sViewsWithIds.put(R.id.btn_camera_confirm, 9);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public ActivityGrCameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: nine mapped views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ActivityGrCameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (Button) bindings[9]
            , (Button) bindings[4]
            , (LinearLayout) bindings[3]
            , (FrameLayout) bindings[6]
            , (ImageButton) bindings[5]
            , (Button) bindings[7]
            , (SurfaceView) bindings[1]
            , (RelativeLayout) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's tag; setRootTag then stores this binding on the root so a later bind
        // call can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, whose executeBindings only resets the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because there are no variables to track separately.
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
        // Returns true for any id without storing the value, since the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
