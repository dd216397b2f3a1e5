/*
 * Shows the privacy screen: getLayoutId names privacy_activity, and onCreate makes the binding's
 * toolbar the action bar. It then places a PrivacyFragment into R.id.container. The fragment gets
 * a JumpCallback whose two methods each start XieSppWebViewActivity with "title" and "url" extras,
 * one for the privacy policy and one for the user agreement. Both URLs come from
 * AppConfigHelper.INSTANCE at the moment the link is tapped.
 */
package cn.galrarex.spptool.ui.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import cn.wandersnail.internal.uicommon.privacy.JumpCallback;
import cn.wandersnail.internal.uicommon.privacy.PrivacyFragment;
import cn.galrarex.spptool.R;
import cn.galrarex.spptool.databinding.PrivacyActivityBinding;
import cn.galrarex.spptool.model.AppConfigHelper;
import cn.galrarex.spptool.ui.XieSppBaseSimpleBindingActivity;
import cn.galrarex.spptool.ui.XieSppWebViewActivity;

import org.jetbrains.annotations.Nullable;

public final class XieSppPrivacyActivity extends XieSppBaseSimpleBindingActivity<PrivacyActivityBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.privacy_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain a toolbar, or the binding has no toolbar to use.
        setSupportActionBar(this.getBinding().toolbar);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        PrivacyFragment fragment = new PrivacyFragment();
        // The callback must be set before the fragment is committed so its links can open the web
        // view once it is shown.
        fragment.setJumpCallback(new JumpCallback() {
            @Override
            public void goPolicy() {
                Intent intent = new Intent(XieSppPrivacyActivity.this, XieSppWebViewActivity.class);
                intent.putExtra("title", XieSppPrivacyActivity.this.getString(R.string.privacy_policy));
                // The URL is read on each tap, not when the activity is created, so the latest
                // configured value is used.
                intent.putExtra("url", AppConfigHelper.INSTANCE.getPolicyUrl());
                XieSppPrivacyActivity.this.startActivity(intent);
            }

            @Override
            public void goUseragreement() {
                Intent intent = new Intent(XieSppPrivacyActivity.this, XieSppWebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", AppConfigHelper.INSTANCE.getUserAgreementUrl());
                XieSppPrivacyActivity.this.startActivity(intent);
            }
        });
        // replace removes any fragment already in the container; commit schedules the change
        // rather than running it at once.
        fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
    }
}
