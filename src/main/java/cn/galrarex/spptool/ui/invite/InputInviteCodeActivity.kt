/*
 * Screen for entering an invite code: it binds the view model to the layout, shows a progress
 * dialog while the view model's loading flag is true, and finishes once the view model emits its
 * success event.
 */
package cn.galrarex.spptool.ui.invite

import android.os.Bundle
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.InputInviteCodeActivityBinding
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity

class InputInviteCodeActivity : XieSppBaseBindingActivity<InputInviteCodeViewModel, InputInviteCodeActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.input_invite_code_activity
    override fun getViewModelClass(): Class<InputInviteCodeViewModel> = InputInviteCodeViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        // One dialog is built per onCreate and reused, so each change of loading shows or
        // dismisses that same instance; any value other than true, null included, dismisses it.
        val dlg = LoadDialog(this).apply {
            setText("提交中...")
        }
        viewModel.loading.observe(this) {
            if (it == true) {
                dlg.show()
            } else {
                dlg.dismiss()
            }
        }
        viewModel.submitSuccess.observe(this, EventObserver {
            finish()
        })
    }
}
