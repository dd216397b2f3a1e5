/*
 * Drives one screen for either email registration or password reset, chosen by the integer "type"
 * extra. A value of 0 means register, and any other value means reset. onCreate sets the view
 * model's title, button and password-hint texts from the type, routes the action button to
 * register() or resetPassword(), and mirrors the loading flag into a load dialog. When
 * actionSuccess fires, the screen shows a toast, returns RESULT_OK with the entered email under
 * "email", and finishes.
 */
package cn.wandersnail.internal.uicommon.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.wandersnail.internal.entity.EventObserver
import cn.wandersnail.internal.uicommon.InternalDataBindingActivity
import cn.wandersnail.internal.uicommon.databinding.RegisterResetEmailActivityBinding
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.commons.util.ToastUtils

class RegisterResetEmailActivity :
    InternalDataBindingActivity<RegisterResetEmailViewModel, RegisterResetEmailActivityBinding>() {
    private val loadDialog by lazy { LoadDialog(this) }

    override fun getViewBindingClass(): Class<RegisterResetEmailActivityBinding> {
        return RegisterResetEmailActivityBinding::class.java
    }

    override fun getViewModelClass(): Class<RegisterResetEmailViewModel> {
        return RegisterResetEmailViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.iconBack.setOnClickListener { finish() }
        // A missing extra defaults to 0, so the screen opens in registration mode.
        val type = intent.getIntExtra("type", 0)
        viewModel.type = type
        viewModel.title.value = if (type == 0) "邮箱注册" else "重置密码"
        viewModel.actionStr.value = if (type == 0) "注册" else "重置"
        viewModel.passwordHint.value = if (type == 0) "密码" else "新密码"
        viewModel.loading.observe(this) {
            // Comparing with true treats a null loading value as not loading, so the dialog is
            // dismissed in that case.
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        }
        binding.btnAction.setOnClickListener {
            if (type == 0) viewModel.register()
            else viewModel.resetPassword()
        }
        viewModel.actionSuccess.observe(this, EventObserver {
            ToastUtils.showShort(if (type == 0) "注册成功" else "重置成功")
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("email", viewModel.email.value)
            })
            finish()
        })
    }
}
