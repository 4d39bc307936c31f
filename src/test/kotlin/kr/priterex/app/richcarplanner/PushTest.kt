/*
 * Tests for push handling in RCPFirebaseMessagingService. receive builds a Bundle in the key
 * layout that RemoteMessage reads and passes it to a freshly created service. The tests then read
 * the posted notification back through the NotificationManager shadow. The first test follows the
 * notification's content intent into the intro screen to check that the target URL reaches the
 * application. The second checks that an image URL produces a big-picture notification.
 */
package kr.priterex.app.richcarplanner

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import kr.priterex.app.richcarplanner.common.fcm.RCPFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class PushTest : AppTest() {
    /**
     * This is a getter, so each use fetches the shadow of the current NotificationManager.
     */
    private val notifications get() = shadowOf(Host.app.getSystemService(NotificationManager::class.java))

    /** A message as Firebase hands it to the service: notification keys and the data payload. */
    private fun receive(image: String? = null) {
        val bundle = Bundle().apply {
            // The gcm.n.* keys are the notification fields, and targetUrl is plain data.
            putString("gcm.n.e", "1")
            // Title and body are URL-encoded here, with '+' standing for a space. The assertions
            // below expect the service to show them decoded.
            putString("gcm.n.title", "새+소식")
            putString("gcm.n.body", "%EC%9D%B4%EB%B2%A4%ED%8A%B8")
            image?.let { putString("gcm.n.image", it) }
            putString("targetUrl", "/event/5")
        }
        Robolectric.buildService(RCPFirebaseMessagingService::class.java).create().get().onMessageReceived(RemoteMessage(bundle))
    }

    @Test
    fun notificationOpensIntroWithPayload() {
        // The channel must already exist before the first message arrives.
        assertNotNull(Host.app.getSystemService(NotificationManager::class.java).getNotificationChannel("rcp_push"))
        receive()
        val notification = notifications.allNotifications.single()
        assertEquals("새 소식", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("이벤트", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // savedIntent is the intent wrapped in the PendingIntent. It must target the intro screen
        // and carry targetUrl as EXTRA_KEY_PUSH_TARGET_URL.
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(RCPIntroActivity::class.java.name, intent.component!!.className)
        assertEquals("/event/5", intent.getStringExtra(Constants.EXTRA_KEY_PUSH_TARGET_URL))

        val intro = Host.start(intent)
        // After pumping for 2000 ms, the intro screen must have copied the push target into
        // GlobalApplication.appLaunchUrl.
        Host.pump(ms = 2000)
        assertEquals("/event/5", GlobalApplication.instance.appLaunchUrl)
        assertTrue(intro is RCPIntroActivity)
    }

    @Test
    fun notificationWithImageShowsBigPicture() {
        // A real JPEG is written to the cache directory and passed as a file URI. The posted
        // notification must then carry a picture in EXTRA_PICTURE.
        val image = File(Host.app.cacheDir, "push.jpg").apply { writeBytes(PHOTO) }
        receive(image.toURI().toString())
        val notification = notifications.allNotifications.single()
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE))
    }
}
