/*
 * Shows a single-choice list dialog whose rows come from an adapter over checkable items, with an
 * optional title bar. The constructor binds the list view to the adapter and starts with an empty
 * title, so the title and divider are hidden and the dialog is sized once. Each setTitle call
 * shows or hides the title and divider depending on whether the text is empty, then recomputes the
 * size. The size depends on the row count and on whether a title is shown.
 */
package cn.galrarex.spptool.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import cn.wandersnail.commons.base.entity.CheckableItem
import cn.wandersnail.commons.base.interfaces.IText
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.widget.dialog.BaseDialog
import cn.galrarex.spptool.R
import cn.galrarex.spptool.ui.adapter.XieSppSingleChoiceListAdapter

class XieSppSingleChoiceDialog<T : IText>(
    activity: Activity,
    list: MutableList<CheckableItem<T>>
) : BaseDialog<XieSppSingleChoiceDialog<T>>(
    activity,
    R.layout.dialog_single_choice
) {
    private var adapter: XieSppSingleChoiceListAdapter<T>?
    private var lv: ListView? = null
    private var tvTitle: TextView? = null
    private var divider: View? = null

    init {
        adapter = XieSppSingleChoiceListAdapter(activity, list)
        lv = view.findViewById(R.id.lv)
        tvTitle = view.findViewById(R.id.tvTitle)
        divider = view.findViewById<View?>(R.id.divider)
        lv!!.setAdapter(adapter)
        setTitle("")
    }

    /**
     * 设置选中的项目
     *
     * @param i 项目下标
     */
    fun check(i: Int) {
        // Marks only index i as checked and clears all others; an index outside the list leaves
        // every item unchecked.
        adapter?.getItems()?.forEachIndexed { index, item -> item.isChecked = i == index }
        adapter?.notifyDataSetChanged()
    }

    /**
     * 设置项目点击事件
     *
     * @param listener 事件监听器
     */
    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        lv!!.setOnItemClickListener(listener)
    }

    fun setTitle(resId: Int) {
        tvTitle?.setText(resId)
        val hasTitle = tvTitle?.getText() != null && tvTitle?.getText()!!.length > 0
        if (hasTitle) {
            divider?.setVisibility(View.VISIBLE)
            tvTitle?.setVisibility(View.VISIBLE)
        } else {
            divider?.setVisibility(View.GONE)
            tvTitle?.setVisibility(View.GONE)
        }
        updateSize()
    }

    fun setTitle(text: CharSequence) {
        tvTitle?.setText(text)
        val hasTitle = tvTitle?.getText() != null && tvTitle?.getText()!!.length > 0
        if (hasTitle) {
            divider?.setVisibility(View.VISIBLE)
            tvTitle?.setVisibility(View.VISIBLE)
        } else {
            divider?.setVisibility(View.GONE)
            tvTitle?.setVisibility(View.GONE)
        }
        updateSize()
    }

    /**
     * 更新窗口大小
     */
    fun updateSize() {
        val itemHeight: Int = UiUtils.dp2px(44f)
        val hasTitle = tvTitle?.getText() != null && tvTitle?.getText()!!.length > 0
        val height: Int = if (hasTitle) {
            // With a title the height gains 50dp; for example, 5 rows give 5*44+50 = 270dp,
            // converted to pixels.
            adapter?.getCount()!! * itemHeight + UiUtils.dp2px(50f)
        } else {
            adapter?.getCount()!! * itemHeight
        }
        // Height is capped at 70% of the screen height so that many rows never make the dialog
        // taller than that, while the width is always 80% of the screen width.
        val maxHeight: Int = (UiUtils.getDisplayScreenHeight() * 0.7f).toInt()
        setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), if (height > maxHeight) maxHeight else height)
    }
}
