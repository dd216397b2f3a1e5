/*
 * Shows a permission explanation dialog while the system request runs, but only when its
 * explanation text is non-empty. setCallback wraps the caller's callback so the dialog is
 * dismissed before any result is delivered.
 */
package cn.wandersnail.internal.uicommon.privacy

import androidx.activity.ComponentActivity

import cn.wandersnail.commons.helper.BasePermissionsRequester
import cn.wandersnail.commons.helper.PermissionsRequester2

class WithExplanationPermissionRequester(activity: ComponentActivity) : PermissionsRequester2(activity) {
    val explanationDialog = PermissionUsageExplanationDialog(activity)

    override fun checkAndRequest(permissions: List<String>) {
        if (explanationDialog.explanationText.isNotEmpty()) {
            explanationDialog.show()
        }
        super.checkAndRequest(permissions)
    }

    override fun setCallback(callback: BasePermissionsRequester.Callback?) {
        super.setCallback { result ->
            explanationDialog.dismiss()
            callback?.onRequestResult(result)
        }
    }
}
