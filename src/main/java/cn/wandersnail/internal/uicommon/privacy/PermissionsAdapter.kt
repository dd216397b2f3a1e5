/*
 * A RecyclerView adapter that lists permissions with their current grant state. Each row's state
 * is read again at bind time, so a full refresh shows any change the user made in system settings.
 * Tapping a row's status opens the settings screen that matches that permission. Rows share the
 * caller's PermissionInfo objects, and binding writes their enabled flag.
 */
package cn.wandersnail.internal.uicommon.privacy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.wandersnail.commons.helper.PermissionsRequester2
import cn.wandersnail.internal.uicommon.databinding.PermissionItemBinding

class PermissionsAdapter(private val context: Context, private val permissionsRequester: PermissionsRequester2, private val list: List<PermissionInfo>) : RecyclerView.Adapter<PermissionsAdapter.ViewHolder>() {
    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        // This overwrites the shared item's enabled flag, so the list always shows the state read
        // at the last bind.
        item.enabled = permissionsRequester.hasPermissions(mutableListOf(item.name))
        holder.binding.item = item
        // The layout is told whether this row is the final one; for a list of 3, only position 2
        // gets true.
        holder.binding.last = position == list.size - 1
        // Applies the bound values now rather than on the next frame, so the row is measured with
        // its real content.
        holder.binding.executePendingBindings()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PermissionItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // The listener reads binding.item when clicked, so a recycled holder acts on whichever
        // item was bound to it last.
        binding.tvStatus.setOnClickListener {
            val intent = when {
                // All-files access has its own settings screen only from Android 11 (R) on; before
                // that the default branch is used.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && binding.item!!.name == Manifest.permission.MANAGE_EXTERNAL_STORAGE -> {
                    Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, Uri.parse("package:${context.packageName}"))
                }
                binding.item!!.name == Manifest.permission.WRITE_SETTINGS -> {
                    Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:${context.packageName}"))
                }
                // From Android 8 (O) up to but not including 11, installing packages has a per-app
                // screen; on 11 and later this permission falls to the app details page.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.R && binding.item!!.name == Manifest.permission.REQUEST_INSTALL_PACKAGES -> {
                    Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
                }
                else -> {
                    // Any other permission opens the app's details page, which is addressed by a
                    // package: URI built from the package name.
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).also {
                        it.data = Uri.fromParts("package", context.packageName, null)
                    }
                }
            }
            context.startActivity(intent)
        }
        return ViewHolder(binding)
    }

    class ViewHolder(val binding: PermissionItemBinding) : RecyclerView.ViewHolder(binding.root)
}
