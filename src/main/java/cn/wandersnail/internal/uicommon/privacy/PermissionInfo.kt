/*
 * Permission entry: manifest name, label, description, plus a granted flag.
 */
package cn.wandersnail.internal.uicommon.privacy

data class PermissionInfo (val name: String, val displayName: String, val description: String) {
    var enabled = false
}
