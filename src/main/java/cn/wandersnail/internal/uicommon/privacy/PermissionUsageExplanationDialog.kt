/*
 * A full-screen dialog that shows one explanation text, for telling the user why a permission is
 * needed. Its view comes from a generated binding, which is inflated from the activity by default.
 * The text is written through setExplanation and read back through explanationText.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.app.Activity
import android.graphics.Color
import android.view.ViewGroup
import cn.wandersnail.commons.helper.SolidDrawableBuilder
import cn.wandersnail.commons.util.UiUtils
import cn.wandersnail.internal.uicommon.databinding.PermissionUsageExplanationDialogBinding
import cn.wandersnail.widget.dialog.BaseDialog

class PermissionUsageExplanationDialog(activity: Activity, private val binding: PermissionUsageExplanationDialogBinding = PermissionUsageExplanationDialogBinding.inflate(activity.layoutInflater)) : BaseDialog<PermissionUsageExplanationDialog>(activity, binding.root) {
    /**
     * Gives an empty string instead of null when the text view holds no text.
     */
    internal val explanationText: CharSequence
        get() = binding.tvTitle.text ?: ""

    init {
        // The dialog fills the screen in both directions.
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Pressed and normal colours are both white, so the 10dp rounded background looks the same
        // when touched.
        binding.rootLayout.background = SolidDrawableBuilder().apply {
            setNormalColor(Color.WHITE)
            setPressedColor(Color.WHITE)
            round(UiUtils.dp2pxF(10f))
        }.build()
    }

    /**
     * Returns the dialog itself so calls can be chained.
     */
    fun setExplanation(text: String): PermissionUsageExplanationDialog {
        binding.tvTitle.text = text
        return this
    }
}
