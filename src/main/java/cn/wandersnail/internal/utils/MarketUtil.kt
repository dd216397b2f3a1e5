/*
 * Opens an app's listing by trying view intents in order, each as a new task, and stopping at the
 * first one an activity handles.
 */
package cn.wandersnail.internal.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object MarketUtil {
    /**
     * Opens the app's page in an app market; without one, opens detailUrl, else defaultDetailUrl,
     * in a browser.
     */
    fun navigateToAppMarket(
        context: Context,
        pkgName: String = context.packageName,
        detailUrl: String? = null,
        defaultDetailUrl: String? = null
    ) {
        // Null URLs drop out, so with no fallbacks only the market URI is tried.
        val uris = listOfNotNull("market://details?id=$pkgName", detailUrl, defaultDetailUrl)
        uris.forEachIndexed { i, uri ->
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return
            } catch (e: ActivityNotFoundException) {
                // Only the last candidate's failure is rethrown; earlier failures fall through to
                // the next URI.
                if (i == uris.lastIndex) throw e
            }
        }
    }
}
