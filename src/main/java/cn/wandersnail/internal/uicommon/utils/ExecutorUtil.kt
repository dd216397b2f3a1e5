/*
 * Holds one shared cached thread pool, created the first time the object is used.
 */
package cn.wandersnail.internal.uicommon.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorUtil {
    val cachedThreadPool: ExecutorService = Executors.newCachedThreadPool()
}
