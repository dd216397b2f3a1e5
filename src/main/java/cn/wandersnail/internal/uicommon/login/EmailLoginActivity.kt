/*
 * Runs the email login screen. It checks the two inputs and calls Api.loginByEmail while a loading
 * dialog shows. Register and reset-password both use a single result launcher, and any email
 * returned through it is written into the email field. The register entry is hidden when the
 * starting intent sets LoginActivity.EXTRA_SUPPORT_EMAIL_REGISTER to false.
 */
package cn.wandersnail.internal.uicommon.login

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import cn.wandersnail.commons.util.ToastUtils
import cn.wandersnail.internal.api.Api
import cn.wandersnail.internal.api.callback.RespDataCallback
import cn.wandersnail.internal.api.entity.resp.LoginVO
import cn.wandersnail.internal.uicommon.InternalBaseActivity
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.dialog.LoadDialog
import cn.wandersnail.internal.uicommon.register.RegisterResetEmailActivity

/**
 * 邮箱登录。登录成功（Api已缓存登录信息）后返回RESULT_OK；可进入邮箱注册（type 0）和重置密码（type 1）
 */
class EmailLoginActivity : InternalBaseActivity() {
    private val loadDialog by lazy { LoadDialog(this) }

    override fun useLightMode(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.email_login_activity)
        val etEmail: EditText = findViewById(R.id.etEmail)
        val etPassword: EditText = findViewById(R.id.etPassword)
        // 注册或重置成功后带回邮箱
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The result code is not checked; any returned intent that carries an email fills the
            // field.
            it.data?.getStringExtra("email")?.let { email -> etEmail.setText(email) }
        }
        val tvRegister: View = findViewById(R.id.tvRegister)
        // A missing extra defaults to true, so the entry shows unless it is explicitly turned off.
        tvRegister.visibility = if (intent.getBooleanExtra(LoginActivity.EXTRA_SUPPORT_EMAIL_REGISTER, true)) View.VISIBLE else View.GONE
        tvRegister.setOnClickListener {
            launcher.launch(Intent(this, RegisterResetEmailActivity::class.java).putExtra("type", 0))
        }
        findViewById<View>(R.id.tvResetPassword).setOnClickListener {
            launcher.launch(Intent(this, RegisterResetEmailActivity::class.java).putExtra("type", 1))
        }
        findViewById<View>(R.id.iconBack).setOnClickListener { finish() }
        findViewById<View>(R.id.btnLogin).setOnClickListener {
            // Only the email is trimmed; the password is sent exactly as typed, so spaces count.
            val email = etEmail.text.toString().trim()
            val password = etPassword.text.toString()
            // Example: an email made only of spaces trims to empty, so the toast shows and no
            // request is sent.
            if (email.isEmpty() || password.isEmpty()) {
                ToastUtils.showShort("请输入邮箱和密码")
                return@setOnClickListener
            }
            loadDialog.show()
            Api.instance().loginByEmail(email, password, object : RespDataCallback<LoginVO> {
                override fun onResponse(success: Boolean, code: Int, msg: String, vo: LoginVO?) {
                    // The dialog is dismissed on both outcomes before the result is handled.
                    loadDialog.dismiss()
                    if (success) {
                        // A null vo and a false isNewUser both give false.
                        setResult(RESULT_OK, Intent().putExtra("is_new_user", vo?.isNewUser == true))
                        finish()
                    } else {
                        ToastUtils.showShort(msg)
                    }
                }
            })
        }
    }
}
