/*
 * Shows a stored device's MAC, UUID, name and remark in four text views. If the name is empty, a
 * fixed placeholder replaces it. If the remark is empty, the remark view shows that name instead.
 * setDevice stores the device, sets flag 0 and requests a rebind. executeBindings swaps out the
 * mask, reads every device field in one pass, derives the two fallback strings and writes all four
 * views together. No observable fields are registered, so edits made inside a device object appear
 * only after setDevice or invalidateAll.
 */
package cn.galrarex.spptool.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import cn.galrarex.spptool.R;
import cn.galrarex.spptool.data.local.entity.XieSppMyDevice;

public class MyDeviceItemBindingImpl extends MyDeviceItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These ids fill slots 5 to 9. Slots 0 to 4 have no entry and hold the root, remark, name,
        // MAC and UUID views.
        sViewsWithIds.put(R.id.ivEdit, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.labelName, 7);
        sViewsWithIds.put(R.id.labelMac, 8);
        sViewsWithIds.put(R.id.labelUuid, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvMac;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView tvUuid;

    public MyDeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, which holds slots 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyDeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameter order differs from the slot order. For example, tvName comes
        // from slot 2 and tvRemark from slot 1.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvMac = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.tvMac.setTag(null);
        this.tvUuid = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.tvUuid.setTag(null);
        // tvName and tvRemark are superclass fields, so their tags are cleared here alongside the
        // private views.
        this.tvName.setTag(null);
        this.tvRemark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 overlaps both 0x3 and 0x23, so the first pass fills all four text views.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the only variable id accepted. Any other id returns false.
        if (5 == variableId) {
            setDevice((XieSppMyDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDevice(@Nullable XieSppMyDevice Device) {
        this.device = Device;
        synchronized(this) {
            // 0x1 falls inside 0x3, so any new device rebinds all four text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String devicegetRemark = null;
        java.lang.String deviceRemarkIsEmptyDeviceRemarkDeviceName = null;
        java.lang.String devicegetName = null;
        java.util.UUID deviceGetUuid = null;
        java.lang.String deviceGetMac = null;
        java.lang.String deviceGetUuidToString = null;
        boolean devicegetRemarkIsEmpty = false;
        boolean deviceGetNameIsEmpty = false;
        java.lang.String deviceName = null;
        cn.galrarex.spptool.data.local.entity.XieSppMyDevice device = this.device;

        if ((dirtyFlags & 0x3L) != 0) {



                // For a null device, every string stays null and both isEmpty flags stay false.
                // All four views then receive null.
                if (device != null) {
                    // read device.remark
                    devicegetRemark = device.getRemark();
                    // read device.mac
                    deviceGetMac = device.getMac();
                    // read device.name
                    devicegetName = device.getName();
                    // read device.uuid
                    deviceGetUuid = device.getUuid();
                }


                // A null remark leaves devicegetRemarkIsEmpty false, so the remark view then
                // receives null rather than the name.
                if (devicegetRemark != null) {
                    // read device.remark.isEmpty()
                    devicegetRemarkIsEmpty = devicegetRemark.isEmpty();
                }
            // This repeats the enclosing mask test, so it always holds here. 0x20 marks an empty
            // remark and 0x10 a non-empty one, on the local copy only.
            if((dirtyFlags & 0x3L) != 0) {
                if(devicegetRemarkIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                if (devicegetName != null) {
                    // read device.name.isEmpty()
                    deviceGetNameIsEmpty = devicegetName.isEmpty();
                }
            // 0x23 includes the 0x3 bits, so this also always holds inside the enclosing block.
            // 0x8 marks an empty name and 0x4 a non-empty one.
            if((dirtyFlags & 0x23L) != 0) {
                if(deviceGetNameIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                if (deviceGetUuid != null) {
                    // read device.uuid.toString()
                    deviceGetUuidToString = deviceGetUuid.toString();
                }
        }
        // Bit 0x4 was set just above when the name is not empty. In that case the name is read
        // from the device again for the choice below.
        if ((dirtyFlags & 0x4L) != 0) {

                if (device != null) {
                    // read device.name
                    devicegetName = device.getName();
                }
        }
        // Examples: a name of "" gives the placeholder, "A" gives "A", and a null name is not
        // empty, so it gives null.
        if ((dirtyFlags & 0x23L) != 0) {
                // read device.name.isEmpty() ? "未命名" : device.name
                deviceName = ((deviceGetNameIsEmpty) ? ("未命名") : (devicegetName));
        }
        // Examples: with remark "" and name "", the remark view shows the placeholder; with remark
        // "x", it shows "x".
        if ((dirtyFlags & 0x3L) != 0) {

                // read device.remark.isEmpty() ? device.name : device.remark
                deviceRemarkIsEmptyDeviceRemarkDeviceName = (devicegetRemarkIsEmpty) ? deviceName : devicegetRemark;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMac, deviceGetMac);
            // A null UUID leaves this string null instead of calling toString.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUuid, deviceGetUuidToString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, deviceName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, deviceRemarkIsEmptyDeviceRemarkDeviceName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): device
        flag 1 (0x2L): null
        flag 2 (0x4L): device.name.isEmpty() ? "未命名" : device.name
        flag 3 (0x8L): device.name.isEmpty() ? "未命名" : device.name
        flag 4 (0x10L): device.remark.isEmpty() ? device.name : device.remark
        flag 5 (0x20L): device.remark.isEmpty() ? device.name : device.remark
    flag mapping end*/
}
