/*
 * Turns incoming Firebase Cloud Messaging notification messages into local notifications that open
 * the intro activity. onMessageReceived copies the data payload plus the notification title, body
 * and image URL into one Bundle. It then URL-decodes the title and body and wraps an intent
 * carrying that bundle in a PendingIntent. When an image URL is present it downloads and decodes
 * the image on the calling thread and shows an image notification, falling back to a plain one if
 * that fails. onNewToken only logs.
 */
package kr.priterex.app.richcarplanner.common.fcm

import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.net.URL
import java.net.URLDecoder

import kr.priterex.app.richcarplanner.Constants
import kr.priterex.app.richcarplanner.RCPIntroActivity
import kr.priterex.app.richcarplanner.common.util.LogUtil
import kr.priterex.app.richcarplanner.common.util.NotificationUtil

class RCPFirebaseMessagingService: FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        LogUtil.d("Cori", "Received Message is " + message.notification?.title)
        // Only messages with a notification part are handled; data-only messages produce nothing.
        if (message.notification != null) {
            // getData()로 넘어온 Payload 값을 사용
            val data = message.data
            val bundle = Bundle()
            for ((key, value) in data) {
                LogUtil.e("RCP", "key = $key, value : $value");
                bundle.putString(key, value);
            }
            // toString on a missing title or body stores the text "null", not an absent value.
            bundle.putString(Constants.EXTRA_KEY_PUSH_TITLE, message.notification!!.title.toString())
            bundle.putString(Constants.EXTRA_KEY_PUSH_MSG, message.notification!!.body.toString())

            // An empty string marks "no image", which the TextUtils.isEmpty check below relies on.
            if (message.notification!!.imageUrl != null){
                bundle.putString(Constants.EXTRA_KEY_PUSH_IMG, message.notification!!.imageUrl.toString())
            } else {
                bundle.putString(Constants.EXTRA_KEY_PUSH_IMG, "")
            }

            try {
                for (key in bundle.keySet()) {
                    LogUtil.e("RCP","key = " + key + " / value : " + bundle.get(key));
                }

                // URL decoding turns "+" into a space and "%XX" escapes into characters; a
                // malformed escape throws and lands in the outer catch, so no notification is
                // shown.
                val title = URLDecoder.decode(bundle.getString(Constants.EXTRA_KEY_PUSH_TITLE), "utf-8")
                val msg = URLDecoder.decode(bundle.getString(Constants.EXTRA_KEY_PUSH_MSG), "utf-8")
                val intent = Intent(applicationContext, RCPIntroActivity::class.java)
                intent.flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtras(bundle)
                // Keeps the low 28 bits of the clock, so the request code is always non-negative
                // and normally differs per message, giving each notification its own
                // PendingIntent; with FLAG_UPDATE_CURRENT, a repeated code would replace the
                // extras of the earlier one.
                val code = (System.currentTimeMillis() and 0xfffffff).toInt()
                LogUtil.d("RCP", "Code = $code")
                val pendingIntent =
                    PendingIntent.getActivity(this, code, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                // This key is always set above, so the !! cannot fail.
                val image = bundle.getString(Constants.EXTRA_KEY_PUSH_IMG)!!
                if (TextUtils.isEmpty(image)) {
                    NotificationUtil.showNotification(this, 0, title, msg, pendingIntent)
                } else {
                    try {
                        // The image is fetched synchronously here; if it cannot be loaded the
                        // notification is shown without it.
                        val url = URL(image)
                        // use closes the stream even on failure; decodeStream returns null for
                        // data it cannot decode.
                        val bitmap = url.openConnection().getInputStream().use {
                            BitmapFactory.decodeStream(it)
                        }
                        NotificationUtil.showNotificationImage(
                            this,
                            0,
                            title,
                            msg,
                            bitmap,
                            pendingIntent
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        NotificationUtil.showNotification(this, 0, title, msg, pendingIntent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The refreshed token is neither stored nor sent anywhere here.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        LogUtil.d("Cori", "Google Refreshed token received") // 새로고침 된 토큰
    }


}
