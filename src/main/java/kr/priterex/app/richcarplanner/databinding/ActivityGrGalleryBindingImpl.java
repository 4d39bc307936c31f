/*
 * Concrete binding for the gallery layout. A static table maps each view id to a slot number. The
 * public constructor has ViewDataBinding.mapBindings walk the root and fill a 9-slot array, with
 * slot 0 for the root FrameLayout, and the private constructor casts each slot into the matching
 * field of the parent class. The layout has no variables or expressions, so the dirty flag only
 * marks a pending bind and clears it, and executeBindings has nothing to apply.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.priterex.app.richcarplanner.R;

public class ActivityGrGalleryBindingImpl extends ActivityGrGalleryBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Each slot number here must equal the array index read in the private constructor;
        // gv_gallery_for_activity maps to 1 and comes back as bindings[1] cast to GridView. Slot 0
        // is not listed because it is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gv_gallery_for_activity, 1);
        sViewsWithIds.put(R.id.fl_gallery_header, 2);
        sViewsWithIds.put(R.id.ll_gallery_header_title, 3);
        sViewsWithIds.put(R.id.tv_gallery_title, 4);
        sViewsWithIds.put(R.id.iv_gallery_title_arrow_down, 5);
        sViewsWithIds.put(R.id.ib_gallery_close_at_charge, 6);
        sViewsWithIds.put(R.id.btn_gallery_option_for_gallery, 7);
        sViewsWithIds.put(R.id.btn_gallery_confirm, 8);
    }
    // views
    @NonNull
    public final FrameLayout mboundView0;

    public ActivityGrGalleryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: eight mapped views plus the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ActivityGrGalleryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are registered.
        super(bindingComponent, root, 0
            , (Button) bindings[8]
            , (Button) bindings[7]
            , (FrameLayout) bindings[2]
            , (GridView) bindings[1]
            , (ImageButton) bindings[6]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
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
