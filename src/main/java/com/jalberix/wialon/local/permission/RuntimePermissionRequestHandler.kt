/*
 * Checks and requests one Android runtime permission for an activity that is held only weakly, so
 * the handler never keeps it alive. checkHasPermission compares the system's answer with
 * PERMISSION_GRANTED. requestPermission starts the system request, tagged with requestCode so the
 * activity's result callback can match it. Once the activity is collected, checks report false and
 * no request is started.
 */
package com.jalberix.wialon.local.permission

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.jalberix.wialon.data.repository.permission.PermissionRequest
import java.lang.ref.WeakReference

class RuntimePermissionRequestHandler(
    activity: Activity,
    private val permission: String,
    private val requestCode: Int
) : PermissionRequest {

    /**
     * Every use must cope with get() returning null, since the activity can be collected at any
     * time.
     */
    private val activityWeakReference: WeakReference<Activity?> = WeakReference(activity)

    private var subject: PermissionRequest.PermissionRequestResult? = null

    @RequiresApi(Build.VERSION_CODES.M)
    fun onPermissionRequestResult(granted: Boolean) {
    }

    override fun checkHasPermission(): Boolean {
        return if (activityWeakReference.get() != null) {
            ContextCompat.checkSelfPermission(
                activityWeakReference.get()!!,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            false
        }
    }

    override fun requestPermission(): PermissionRequest.PermissionRequestResult {
        if (activityWeakReference.get() != null) {
            activityWeakReference.get()!!.let {
                ActivityCompat.requestPermissions(
                    it, arrayOf(permission), requestCode
                )
            }
        }
        return PermissionRequest.PermissionRequestResult.GRANTED
    }
}
