/*
 * Shows a session-expired dialog and, once it is dismissed, logs the user out and relaunches the
 * app. showSessionErrorDialog builds the dialog on the main thread, and its dismiss listener
 * tracks an analytics event, calls logoutUser, then restartApplication. That method schedules
 * SplashActivity with AlarmManager and then ends the process, so no code after the call runs.
 */
package com.zalbemex.burn.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AlertDialog

import com.zalbemex.burn.R
import com.zalbemex.burn.activities.SplashActivity
import com.zalbemex.burn.analytics.AnalyticsManager
import com.zalbemex.burn.authorization.AuthManager

import timber.log.Timber

import kotlin.system.exitProcess

object SessionUtils {

    private const val STATUS_CODE_NORMAL = 0
    private const val RESTART_APPLICATION_INTENT_ID = 12345
    private const val RESTART_APPLICATION_DELAY_MS = 100L

    /**
     * Displays a dialog which informs the user that their session has expired.
     */
    @JvmStatic
    fun showSessionErrorDialog(context: Context?) {
        // With a null context nothing happens: there is no dialog, logout or restart.
        if (context == null) {
            return
        }
        Handler(Looper.getMainLooper()).post {
            AlertDialog.Builder(context)
                .setTitle(R.string.title_session_expired)
                .setMessage(R.string.text_session_expired)
                .setPositiveButton(R.string.alert_dialog_ok, null)
                .setOnDismissListener {
                    // Dismissal by the OK button or any other route runs this, so logout and
                    // restart follow however the dialog closes.
                    AnalyticsManager.trackAmplitude("force logout occurred")
                    AuthManager.getInstance().logoutUser()
                    restartApplication(context)
                }
                .show()
        }
    }

    /**
     * Restarts the application and exits.
     *
     * @param context Context that was used to get this application
     */
    fun restartApplication(context: Context) {

        Timber.e("Restarting app")
        // FLAG_CANCEL_CURRENT drops any earlier pending intent with this request code, so only one
        // relaunch stays pending.
        val mPendingIntent = PendingIntent.getActivity(
            context, RESTART_APPLICATION_INTENT_ID,
            Intent(context.applicationContext, SplashActivity::class.java),
            PendingIntent.FLAG_CANCEL_CURRENT
        )
        // The relaunch is due 100 ms from now, after the process has exited; with no alarm service
        // the process still exits but no relaunch is scheduled.
        val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        mgr?.set(AlarmManager.RTC, System.currentTimeMillis() + RESTART_APPLICATION_DELAY_MS, mPendingIntent)

        exitProcess(0)
    }
}
