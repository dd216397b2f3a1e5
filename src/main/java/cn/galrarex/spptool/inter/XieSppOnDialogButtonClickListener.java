package cn.galrarex.spptool.inter;

import cn.wandersnail.widget.dialog.DefaultAlertDialog;

import org.jetbrains.annotations.NotNull;

/**
 * The second argument's type is chosen by whoever implements the listener.
 */
public interface XieSppOnDialogButtonClickListener<T> {
    /**
     * 点击事件函数
     * @param dialog 弹出的dialog
     * @param t 传入的类型
     */
    void onClick(@NotNull DefaultAlertDialog dialog, T t);
}
