/*
 * Posts a low-importance status bar notification for each captured network transaction, showing
 * the running request count and that transaction's method and path. createChannel registers the
 * channel on API 26 and later, and it needs to run before onTransactionCaptured posts to that
 * channel. Every post reuses one fixed notification id, so each capture replaces the previous
 * notification instead of adding another. Tapping the notification opens ZenviNiaActivity.
 */
package io.zenvinia.notification

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import io.zenvinia.network.model.NetworkTransaction
import io.zenvinia.ui.ZenviNiaActivity

/**
 * Manages the local status bar notification channel and live single-line updates.
 */
internal class ZenviNiaNotificationManager(private val context: Context) {
  private val systemNotificationManager: NotificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

  fun createChannel() {
    // Notification channels exist only from API 26, so older versions have nothing to register.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return

    val channel =
      NotificationChannel(
          CHANNEL_ID,
          CHANNEL_NAME,
          NotificationManager.IMPORTANCE_LOW,
        )
        .apply {
          description = "Live network traffic captured by ZenviNia"
          setShowBadge(false)
        }
    systemNotificationManager.createNotificationChannel(channel)
  }

  fun onTransactionCaptured(transaction: NetworkTransaction, totalCount: Int) {
    // From API 33, posting requires the runtime POST_NOTIFICATIONS grant, so without it this
    // capture's update is skipped.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
      ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
        PackageManager.PERMISSION_GRANTED
    ) {
      return
    }

    // The fixed request code plus FLAG_UPDATE_CURRENT reuse one PendingIntent across captures, and
    // FLAG_IMMUTABLE stops other apps from altering its intent.
    val contentIntent =
      PendingIntent.getActivity(
        context,
        REQUEST_CODE,
        Intent(context, ZenviNiaActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )

    // Not ongoing and auto-cancelled, so the user can swipe it away or have it dismissed by
    // tapping it.
    val notification: Notification =
      NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(android.R.drawable.stat_sys_download_done)
        .setContentTitle("ZenviNia • $totalCount requests")
        .setContentText("${transaction.method} ${transaction.path}")
        .setPriority(NotificationCompat.PRIORITY_LOW)
        .setOngoing(false)
        .setAutoCancel(true)
        .setContentIntent(contentIntent)
        .build()

    // After five captures, for example, only one notification remains, titled "ZenviNia • 5
    // requests" and showing the fifth transaction.
    NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
  }

  private companion object {
    const val CHANNEL_ID = "zenvinia_network"
    const val CHANNEL_NAME = "ZenviNia Network Inspector"
    const val NOTIFICATION_ID = 9_420
    const val REQUEST_CODE = 9_421
  }
}
