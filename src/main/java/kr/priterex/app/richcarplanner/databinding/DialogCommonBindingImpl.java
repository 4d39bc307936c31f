/*
 * Pushes the dialog's four strings into its title, message and two button views whenever they
 * change. Each setter stores its string, sets one dirty bit and requests a rebind. When the
 * runtime later calls executeBindings, the pending bits are read and cleared under the lock. Only
 * the views whose own bit or the full-refresh bit is set then get new text.
 */
package kr.priterex.app.richcarplanner.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DialogCommonBindingImpl extends DialogCommonBinding  {

    // bits 0-3: title, positive, negative, message; bit 4: everything
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final android.widget.LinearLayout mboundView0;

        @Override
        public void setTitle(@Nullable String Title) {
            // The field is written before the dirty bit and the rebind request, so
            // executeBindings, which reads mTitle, sees the new value. The property id 4 passed to
            // notifyPropertyChanged is the same id that setVariable maps to setTitle.
            this.mTitle = Title;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(4);
            super.requestRebind();
        }

        @Override
        public void setPositive(@Nullable String Positive) {
            this.mPositive = Positive;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(3);
            super.requestRebind();
        }

        @Override
        public void setNegative(@Nullable String Negative) {
            this.mNegative = Negative;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(2);
            super.requestRebind();
        }

        @Override
        public void setMessage(@Nullable String Message) {
            this.mMessage = Message;
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }

    public DialogCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No id table is passed, so all five views are found through the tags the layout gives
        // them. Slot 0 is the root LinearLayout, slots 1 and 2 hold the title and message texts,
        // and slots 3 and 4 hold the cancel and ok buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private DialogCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.btnCancel.setTag(null);
        this.btnOk.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialogMsg.setTag(null);
        this.tvDialogTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10, the full-refresh bit. Every mask in executeBindings includes
                // that bit, so one invalidate rewrites all four views.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Ids 4, 3, 2 and 1 select title, positive, negative and message, and any other id returns
        // false. The value is cast to String, so passing another type for a known id throws
        // ClassCastException.
        if (4 == variableId) {
            setTitle((String) variable);
        }
        else if (3 == variableId) {
            setPositive((String) variable);
        }
        else if (2 == variableId) {
            setNegative((String) variable);
        }
        else if (1 == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String title = mTitle;
        java.lang.String positive = mPositive;
        java.lang.String negative = mNegative;
        java.lang.String message = mMessage;
        // 0x14 is the negative bit 0x4 plus the full bit 0x10. For example, after only setMessage
        // the flags are 0x8, so of the four masks only 0x18 matches and only tvDialogMsg is
        // rewritten.
        if ((dirtyFlags & 0x14L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnCancel, negative);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnOk, positive);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogMsg, message);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, title);
        }
    }
}
