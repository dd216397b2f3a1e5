/*
 * Fills one device row: the address and the signal strength go into two private text views, and
 * the name view shows the device name in black or, when the name is null or empty, a placeholder
 * in gray. setDevice stores the device, sets bit 0x1 and requests a rebind. executeBindings takes
 * and clears the flags under the lock and recomputes every text together. No observable values are
 * watched, so only setDevice and invalidateAll start an update.
 */
package cn.galrarex.spptool.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.galrarex.spptool.R;

public class DeviceItemBindingImpl extends DeviceItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // ivIcon is the only view found by id, in slot 4; slots 0 to 3 are the root and the three
        // text views whose tags are cleared below, giving the 5 slots passed to mapBindings.
        sViewsWithIds.put(R.id.ivIcon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView3;

    public DeviceItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DeviceItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no LiveData or observable fields are tracked, which is
        // why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass fill every view even before a device is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 5 is the variable id of device; any other id returns false.
        if (5 == variableId) {
            setDevice((cn.galrarex.spptool.entity.XieSppBTDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable cn.galrarex.spptool.entity.XieSppBTDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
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
        int nameTextColor = 0;
        java.lang.String deviceRssiText = null;
        cn.galrarex.spptool.entity.XieSppBTDevice device = mDevice;
        boolean devIsNameEmpty = false;
        java.lang.String deviceName = null;
        int deviceRssiInt = 0;
        boolean deviceNameNull = false;
        boolean devIsNameEmptyInt0 = false;
        java.lang.String deviceAddress = null;
        java.lang.String nameTextValue = null;



        // 0x3 is device or full rebind, so every text is recomputed whenever either bit is set.
        if ((dirtyFlags & 0x3L) != 0) {

                    // With a null device all three values keep their defaults: rssi 0, address and
                    // name null.
                    if (device != null) {
                        // read device.rssi
                        deviceRssiInt = device.getRssi();
                        // read device.address
                        deviceAddress = device.getAddress();
                        // read device.name
                        deviceName = device.getName();
                    }


                    // For example, rssi -62 gives "-62dBm", and a null device gives "0dBm".
                    deviceRssiText = deviceRssiInt + "dBm";


                    // read device.name == null
                    deviceNameNull = deviceName == null;
                if((dirtyFlags & 0x3L) != 0) {
                    if(deviceNameNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // device.name.isEmpty() is only read for a non-null name
        if ((dirtyFlags & 0x4L) != 0 && deviceName != null) {
            devIsNameEmpty = deviceName.isEmpty();
        }

        // A null name counts as empty without isEmpty being called; null or "" gives gray and the
        // placeholder, while "Printer" gives black and that name.
        if ((dirtyFlags & 0x3L) != 0) {

                    // read device.name == null ? true : device.name.isEmpty()
                    devIsNameEmptyInt0 = deviceNameNull ? true : devIsNameEmpty;
                if((dirtyFlags & 0x3L) != 0) {
                    if(devIsNameEmptyInt0) {
                            dirtyFlags |= 0x20L | 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x10L | 0x40L;
                    }
                }
                    // unnamed devices are shown in gray with a placeholder name
                    nameTextColor = getColorFromResource(nameText, devIsNameEmptyInt0 ? R.color.gray : R.color.black);
                    nameTextValue = devIsNameEmptyInt0 ? "未命名设备" : deviceName;
        }

        // Address, signal text, name and color are applied together from the same snapshot of
        // mDevice; the color was resolved through nameText's context.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, deviceAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, deviceRssiText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameTextValue);
            this.nameText.setTextColor(nameTextColor);
        }
    }
    // dirty flags: 0x1 device, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
