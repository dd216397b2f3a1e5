/*
 * Shows the feedback form bound to XieSppFeedbackViewModel and a loading dialog while a submission
 * runs. Once the view model reports success, the screen closes.
 */
package cn.galrarex.spptool.ui.feedback

import android.os.Bundle
import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.galrarex.spptool.R
import cn.galrarex.spptool.databinding.FeedbackActivityBinding
import cn.galrarex.spptool.ui.XieSppBaseBindingActivity

class XieSppFeedbackActivity : XieSppBaseBindingActivity<XieSppFeedbackViewModel, FeedbackActivityBinding>() {
    override fun getLayoutId(): Int = R.layout.feedback_activity
    override fun getViewModelClass(): Class<XieSppFeedbackViewModel> = XieSppFeedbackViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        binding.viewModel = viewModel
        val dlg = LoadDialog(this).apply {
            setText("提交中...")
        }
        viewModel.loading.observe(this) {
            // true shows the dialog; false or null hides it.
            if (it == true) {
                dlg.show()
            } else {
                dlg.dismiss()
            }
        }
        viewModel.submitSuccess.observe(this, EventObserver {
            // finish closes the form as soon as the success event arrives.
            finish()
        })
    }
}
