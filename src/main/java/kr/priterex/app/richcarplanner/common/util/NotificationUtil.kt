/*
 * Posts high-priority notifications on one channel, optionally with a large picture. On Android O
 * and later, createNotificationChannel must run before a notification can show, since both posting
 * paths use the channel id rcp_push. showNotification and showNotificationImage share one builder
 * and one notify step, so both get the same icon, title, text, auto-cancel and tap intent.
 */
package kr.priterex.app.richcarplanner.common.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import kr.priterex.app.richcarplanner.R

object NotificationUtil {
    private const val CHANNEL_ID = "rcp_push"

    /**
     * 푸시 채널 생성 (Android O 이상)
     */
    fun createNotificationChannel(context: Context) {
        // Channels exist only from Android O; earlier versions rely on the priority set in the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            context.getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    fun showNotification(context: Context, id: Int, title: String, msg: String, pendingIntent: PendingIntent) {
        // Posting again with the same id replaces the earlier notification.
        notify(context, id, builder(context, title, msg, pendingIntent))
    }

    fun showNotificationImage(context: Context, id: Int, title: String, msg: String, bitmap: Bitmap?, pendingIntent: PendingIntent) {
        // Adds the bitmap both as large icon and as the expanded picture, with the message
        // repeated as the summary.
        notify(context, id, builder(context, title, msg, pendingIntent)
            .setLargeIcon(bitmap)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(msg)))
    }

    /**
     * Shared base for both posting paths: small icon, title, text, removal when tapped, high
     * priority for versions without channels, and the given tap intent.
     */
    private fun builder(context: Context, title: String, msg: String, pendingIntent: PendingIntent) =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title)
            .setContentText(msg)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent)

    private fun notify(context: Context, id: Int, builder: NotificationCompat.Builder) {
        NotificationManagerCompat.from(context).notify(id, builder.build())
    }
}
