/*
 * Drives the main screen's page bridge with command strings and checks what the app does in reply.
 * The checks cover the JavaScript URL it loads, the intents it starts or requests, and the log
 * lines under the tag RCP. A stub contacts provider answers the app's query after a contact pick.
 */
package kr.priterex.app.richcarplanner

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import kr.priterex.app.richcarplanner.common.activity.UBBaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The contacts app's answer to a pick: one contact's name and number. */
class ContactsProvider : ContentProvider() {
    override fun onCreate() = true
    /**
     * The row has two values, so the app's projection must ask for exactly two columns, name then
     * number; MatrixCursor rejects a row of any other length. The name holds an apostrophe and a
     * backslash to test escaping.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(projection).apply { addRow(arrayOf("O'Brien \\ Kim", "010-1234-5678")) }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

class BridgeTest : AppTest() {
    @Test
    fun appVersionAndShares() {
        val main = main()
        // With no argument, the command answers by loading a callback that carries the app
        // version.
        Bridge.send(main, "aivc")
        assertEquals("javascript:cbfucAppVersion('1.0.9')", Host.url(main))

        // With an argument, the same command starts an SMS intent whose body is that text.
        Bridge.send(main, "aivc|타세요 https://app.mobileapp.example")
        val sms = Host.started.last()
        assertEquals("vnd.android-dir/mms-sms", sms.type)
        assertEquals("타세요 https://app.mobileapp.example", sms.getStringExtra("sms_body"))

        Bridge.send(main, "cclk|차량 정보")
        val chooser = Host.started.last()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("차량 정보", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun contactPickReturnsNameAndNumber() {
        // Registers the stub under the contacts authority, so the app's query of the returned data
        // URI reaches it.
        Robolectric.setupContentProvider(ContactsProvider::class.java, ContactsContract.AUTHORITY)
        val main = main()
        Bridge.send(main, "masc")
        val pick = Host.requests.last()
        assertEquals(UBBaseActivity.REQUEST_ADDRESS_BOOK, pick.requestCode)
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.data)
        shadowOf(main).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
            Intent().setData(Uri.parse("content://com.android.contacts/data/1")))
        // The apostrophe gets a backslash and the backslash is doubled, while the number loses its
        // hyphens: 010-1234-5678 becomes 01012345678.
        assertEquals("javascript:cbfucMobileAddress('O\\'Brien \\\\ Kim','01012345678')", Host.url(main))
    }

    @Test
    fun historyRedirectAndAnalytics() {
        // Clearing the log first means only entries written during this test count.
        ShadowLog.clear()
        val main = main()
        // The main screen logs a screen view as it starts.
        assertTrue(ShadowLog.getLogsForTag("RCP").any { it.msg == ">> logScreen - screenName :  app/main > screenClassOverride : RCPMainActivity" })
        Bridge.send(main, "hdmp|/my/page")
        assertTrue(shadowOf(main.wvMain).wasClearHistoryCalled())
        assertEquals("/my/page", RCPGlobal.redirectURL)

        ShadowLog.clear()
        // The test expects an event for cp_main_banner and a screen view for app/event/list, and
        // nothing logged as an event for the ga command.
        Bridge.send(main, "afbi|fb|cp_main_banner")
        Bridge.send(main, "afbi|fb|app/event/list")
        Bridge.send(main, "afbi|ga|cp_ignored")
        val logs = ShadowLog.getLogsForTag("RCP").map { it.msg }
        assertTrue(logs.contains(">> logEvent - event :  cp_main_banner"))
        assertTrue(logs.contains(">> logScreen - screenName :  app/event/list > screenClassOverride : RCPMainActivity"))
        assertTrue(logs.none { "cp_ignored" in it && "logEvent" in it })
    }
}
