/*
 * A settings screen for privacy: ad switches, a permission list and links to the policy and the
 * user agreement. The layout is bound to a PrivacyViewModel, and the two ad switches reach
 * PrivacyMgr through LiveData observers. The permission list comes from PrivacyMgr.sysPermissions
 * and is refreshed on every resume, so grants changed in system settings appear on return. Set the
 * public fields before the view is created, because onViewCreated reads showPolicyAndAgreement.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.wandersnail.commons.helper.PermissionsRequester2
import cn.wandersnail.internal.uicommon.R
import cn.wandersnail.internal.uicommon.databinding.PrivacyFragmentBinding
import cn.wandersnail.internal.uicommon.utils.ColorUtil
import cn.wandersnail.widget.textview.SwitchButton

class PrivacyFragment : Fragment() {
    private lateinit var binding: PrivacyFragmentBinding
    private lateinit var viewModel: PrivacyViewModel
    private lateinit var permissionsRequester: PermissionsRequester2
    private var permissionsAdapter: PermissionsAdapter? = null
    /**
     * 是否展示隐私政策和用户协议文本，默认true
     */
    var showPolicyAndAgreement = true
    /**
     * 跳转回调
     */
    var jumpCallback: JumpCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.privacy_fragment, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onResume() {
        super.onResume()
        // Rebinding every row reads the grant state again after the user comes back from a
        // settings screen the adapter opened.
        permissionsAdapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(PrivacyViewModel::class.java)
        binding.viewModel = viewModel
        permissionsRequester = PermissionsRequester2(requireActivity())
        // The field is copied once, so later changes to showPolicyAndAgreement do not reach the
        // view.
        viewModel.showPolicyAndAgreement.value = showPolicyAndAgreement
        // An observer also gets the current value once the view is started, if one is set, so that
        // value is written to PrivacyMgr too.
        viewModel.personalAdsEnabled.observe(viewLifecycleOwner, {
            PrivacyMgr.setPersonalAdsEnabled(it)
        })
        viewModel.programmaticAdsEnabled.observe(viewLifecycleOwner, {
            PrivacyMgr.setProgrammaticAdsEnabled(it)
        })
        // All three switches take their track colour from the theme's colorPrimary and use the
        // default thumb colour.
        binding.switchPersonalAds.setBackColor(ColorUtil.getSwitchButtonBackColor(ColorUtil.getColorByAttrId(requireContext(), R.attr.colorPrimary)))
        binding.switchPersonalAds.setThumbColor(SwitchButton.getDefaultThumbColor())
        binding.switchProgrammaticAds.setBackColor(ColorUtil.getSwitchButtonBackColor(ColorUtil.getColorByAttrId(requireContext(), R.attr.colorPrimary)))
        binding.switchProgrammaticAds.setThumbColor(SwitchButton.getDefaultThumbColor())
        binding.switchOther.setBackColor(ColorUtil.getSwitchButtonBackColor(ColorUtil.getColorByAttrId(requireContext(), R.attr.colorPrimary)))
        binding.switchOther.setThumbColor(SwitchButton.getDefaultThumbColor())
        // The adapter writes the enabled flag of these PrivacyMgr objects during binding.
        permissionsAdapter = PermissionsAdapter(requireContext(), permissionsRequester, PrivacyMgr.sysPermissions).also {
            binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            binding.recyclerView.adapter = it
        }
        // While jumpCallback is null, taps on these links do nothing.
        binding.tvUserAgreement.setOnClickListener {
            jumpCallback?.goUseragreement()
        }
        binding.tvPolicy.setOnClickListener {
            jumpCallback?.goPolicy()
        }
    }
}
