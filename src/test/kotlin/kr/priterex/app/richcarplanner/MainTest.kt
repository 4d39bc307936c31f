/*
 * Runs the main web screen under Robolectric and checks its permission gate, deep links, token
 * callback and error page. It also checks back-button handling, link routing, the file chooser,
 * downloads and full-screen video. Two shadows fill in platform parts Robolectric lacks: a toast
 * view holding its text, and FileChooserParams.parseResult. Most tests mark a later run first so
 * main skips the first-run path, and they read results through Host: the last loaded URL, the
 * started intents and the dialog on top.
 */
package kr.priterex.app.richcarplanner

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.gun0912.tedpermission.TedPermissionActivity
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The platform's text toast (the app targets 29) holds a view with its text; Robolectric's gives none. */
@Implements(Toast::class)
class ShadowTextToast : ShadowToast() {
    /**
     * Robolectric's shadow keeps the text in a private field named text, read here by reflection;
     * the built view is stored with setView, so later calls return the same view.
     */
    @Implementation
    override fun getView(): View = super.getView() ?: Host.app.let { context ->
        val text = ShadowToast::class.java.getDeclaredField("text").apply { isAccessible = true }.get(this) as String?
        LinearLayout(context).apply { addView(TextView(context).apply { this.text = text }) }.also { setView(it) }
    }
}

/** The platform's WebView provider reads a picked file's result; Robolectric has none. */
@Implements(WebChromeClient.FileChooserParams::class)
class ShadowFileChooserParams {
    companion object {
        @JvmStatic
        @Implementation
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
            data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}

/**
 * The permissions the tests grant or deny together, in the order given to the permission screen's
 * result.
 */
val PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Defaults to an explicit intent for the main activity; passing a VIEW intent instead tests deep
 * links.
 */
fun main(intent: Intent = Intent(Host.app, RCPMainActivity::class.java)) = Host.start(intent) as RCPMainActivity

fun RCPMainActivity.client(): WebViewClient = shadowOf(wvMain).webViewClient

@Config(shadows = [ShadowTextToast::class, ShadowFileChooserParams::class])
class MainTest : AppTest() {
    /**
     * Marks first load as done, so main skips the first-run path.
     */
    private fun laterRun() = pref.put(PreferenceUtil.PREF_IS_FIRST_LOAD, false)

    /** The system's answer to the permission request of the permission library's screen. */
    private fun answerPermissions(granted: Boolean) {
        // The permission library's screen started most recently; the answer goes straight to it.
        val ted = Host.activities.last { it is TedPermissionActivity }
        // Grants in the shadow app before answering, so the permission checks that follow see the
        // grant.
        if (granted) shadowOf(Host.app).grantPermissions(*PERMISSIONS)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result per permission, all the same.
        ted.onRequestPermissionsResult(10, PERMISSIONS, IntArray(PERMISSIONS.size) { result })
        Host.pump()
    }

    @Test
    fun laterRunChecksPermissionsThenLoadsMain() {
        laterRun()
        val main = main()
        // Lets main start the permission screen before it is answered.
        Host.pump()
        answerPermissions(granted = true)
        assertEquals("https://app.mobileapp.example/main", Host.url(main))
        // A grant stores the checked flag and keeps first load false.
        assertTrue(pref.getValue(PreferenceUtil.PREF_CHECKED_PERMISSION, false))
        assertFalse(pref.getValue(PreferenceUtil.PREF_IS_FIRST_LOAD, true))
        main.wvMain.loadUrl("about:blank")
        // With the flag set, this command loads the main page again.
        Bridge.send(main, "aacr")
        assertEquals("https://app.mobileapp.example/main", Host.url(main))
        pref.put(PreferenceUtil.PREF_CHECKED_PERMISSION, false)
        // With the flag cleared but the permissions still granted, a new main screen still reaches
        // the main page.
        assertEquals("https://app.mobileapp.example/main", Host.url(main()))
    }

    @Test
    fun permissionGateFromWebDeniedResetsAndFinishes() {
        laterRun()
        pref.put(PreferenceUtil.PREF_CHECKED_PERMISSION, true)
        val main = main()
        // With the flag set, main loads its page without asking.
        assertEquals("https://app.mobileapp.example/main", Host.url(main))
        pref.put(PreferenceUtil.PREF_CHECKED_PERMISSION, false)
        // The flag is cleared, so the command opens the permission screen.
        Bridge.send(main, "aacr")
        // Denial shows a dialog whose negative button finishes main and sets first load back to
        // true.
        answerPermissions(granted = false)
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.pump()
        assertTrue(main.isFinishing)
        assertTrue(pref.getValue(PreferenceUtil.PREF_IS_FIRST_LOAD, false))
    }

    @Test
    fun deepLinkLoadsItsPathAndSendsOutsideLinksToBrowser() {
        laterRun()
        // The tp parameter names the path to load, and id is kept on the activity.
        var main = main(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.mobileapp.example/?tp=/car/detail&id=7")))
        assertEquals("https://app.mobileapp.example/car/detail", Host.url(main))
        assertEquals("7", main.id)

        // An outside address in tp is not loaded in place. Main loads its own page, and once that
        // page finishes and 1000 ms pass, a VIEW intent opens the address.
        main = main(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.mobileapp.example/?tp=https://outside.example/news")))
        assertEquals("https://app.mobileapp.example/main", Host.url(main))
        assertNotNull(shadowOf(main.wvMain).downloadListener)
        main.client().onPageFinished(main.wvMain, "https://app.mobileapp.example/main")
        Host.pump(ms = 1000)
        assertEquals(Intent.ACTION_VIEW, Host.started.last().action)
        assertEquals("https://outside.example/news", Host.started.last().dataString)
    }

    @Test
    fun setsTokenAfterMainLoads() {
        pref.put(PreferenceUtil.PREF_REG_ID, "token-1")
        val main = main()
        // The first finished main page sends the stored token with Y, and the next one sends it
        // with N.
        main.client().onPageFinished(main.wvMain, "https://app.mobileapp.example/main")
        assertEquals("javascript:cbfucSetToken('token-1','Y')", Host.url(main))
        main.client().onPageFinished(main.wvMain, "https://app.mobileapp.example/main")
        assertEquals("javascript:cbfucSetToken('token-1','N')", Host.url(main))
    }

    @Test
    fun hostLookupErrorShowsErrorPageAndReloadButtonReloadsMain() {
        val main = main()
        // Errors for images or scripts leave the page alone; only a main-frame host-lookup error
        // swaps in the error page and marks the internet as disconnected.
        main.client().onReceivedError(main.wvMain, Host.request(mainFrame = false), Host.webError(WebViewClient.ERROR_HOST_LOOKUP))
        assertEquals(View.GONE, main.rlErrorPage.visibility)
        main.client().onReceivedError(main.wvMain, Host.request(), Host.webError(WebViewClient.ERROR_HOST_LOOKUP))
        assertEquals(View.VISIBLE, main.rlErrorPage.visibility)
        assertEquals(View.GONE, main.wvMain.visibility)
        assertTrue(GlobalApplication.instance.internetDisconnected)

        // The reload button loads main again, and the next finished page hides the error page and
        // clears the flag.
        main.ibGoMain.performClick()
        assertEquals("https://app.mobileapp.example/main", Host.url(main))
        main.client().onPageFinished(main.wvMain, "https://app.mobileapp.example/main")
        assertEquals(View.GONE, main.rlErrorPage.visibility)
        assertEquals(View.VISIBLE, main.wvMain.visibility)
        assertFalse(GlobalApplication.instance.internetDisconnected)
    }

    @Test
    fun backGoesBackRedirectsOrAsksTwiceToExit() {
        val main = main()
        val web = shadowOf(main.wvMain)
        main.wvMain.loadUrl("https://app.mobileapp.example/car/list")
        // With history, back goes back once in the WebView.
        web.setCanGoBack(true)
        main.onBackPressed()
        assertEquals(1, web.goBackInvocations)

        main.wvMain.loadUrl("https://app.mobileapp.example/main")
        // On the main page without history, the first back only shows the exit toast and the
        // second one finishes.
        main.onBackPressed()
        assertEquals(Host.app.getString(R.string.exit_app_message), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        val other = main()
        shadowOf(other.wvMain).setCanGoBack(false)
        // With no history and a stored redirect path, back loads that path on the site instead of
        // asking to exit.
        RCPGlobal.redirectURL = "/my/page"
        other.onBackPressed()
        assertEquals("https://app.mobileapp.example/my/page", Host.url(other))
    }

    @Test
    fun handleUriRoutesSchemes() {
        val main = main()
        val client = main.client()
        // tel opens the dialer, mailto opens a mail composer, and outside https addresses open a
        // browser view.
        assertEquals(Intent.ACTION_DIAL, Host.route(client, main.wvMain, "tel:0212345678").action)
        assertEquals(Intent.ACTION_SENDTO, Host.route(client, main.wvMain, "mailto:help@mobileapp.example").action)
        assertEquals("https://outside.example/", Host.route(client, main.wvMain, "https://outside.example/").dataString)
        // Addresses on the site's own host and on its parent domain return false and load in the
        // WebView.
        assertFalse(client.shouldOverrideUrlLoading(main.wvMain, "https://app.mobileapp.example/car"))
        assertFalse(client.shouldOverrideUrlLoading(main.wvMain, "https://mobileapp.example/car"))

        // An intent link for another app's package is started with the browsable category.
        assertTrue(Host.route(client, main.wvMain, "intent://send#Intent;scheme=kakaolink;package=com.kakao.talk;end").hasCategory(Intent.CATEGORY_BROWSABLE))
        // checkActivities makes a start with no matching activity fail, as when the target app is
        // missing; the client still handles the link and shows an install dialog.
        shadowOf(Host.app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(main.wvMain, "intent:kakaolink://send#Intent;scheme=kakaolink;package=com.kakao.talk;end"))
        assertEquals("카카오톡 설치하기", Host.dialog()!![0])
    }

    @Test
    fun fileChooserDownloadAndFullScreenVideo() {
        // Permissions are granted first; the chooser is then started for a result straight away.
        shadowOf(Host.app).grantPermissions(*PERMISSIONS)
        val main = main()
        val chrome: WebChromeClient = shadowOf(main.wvMain).webChromeClient
        // Starts as an empty array, so a later null proves the callback ran with the cancel.
        var chosen: Array<Uri>? = arrayOf()
        assertTrue(chrome.onShowFileChooser(main.wvMain, ValueCallback { chosen = it }, null))
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(main.FILECHOOSER_LOLLIPOP_REQ_CODE, request.requestCode)
        val picked = Uri.parse("content://media/external/images/media/1")
        // A picked image comes back to the page's callback as a one-element array.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), chosen!!.toList())

        chrome.onShowFileChooser(main.wvMain, ValueCallback { chosen = it }, null)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(chosen)

        // The download is queued once, with the URL's last segment as the file name, and a toast
        // announces it.
        shadowOf(main.wvMain).downloadListener.onDownloadStart("https://app.mobileapp.example/doc.pdf", "", "", "application/pdf", 1)
        val downloads = shadowOf(Host.app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        assertEquals("doc.pdf", shadowOf(downloads.getRequest(0)).destination.lastPathSegment)
        assertEquals("Downloading File", ShadowToast.getTextOfLatestToast())

        val video = View(main)
        var hidden = false
        // Full-screen video goes into a holder added last on the decor view; hiding it calls the
        // callback and removes the holder.
        chrome.onShowCustomView(video, WebChromeClient.CustomViewCallback { hidden = true })
        val decor = main.window.decorView as FrameLayout
        val holder = decor.getChildAt(decor.childCount - 1) as ViewGroup
        assertEquals(video, holder.getChildAt(0))
        chrome.onHideCustomView()
        assertTrue(hidden)
        assertFalse((0 until decor.childCount).any { decor.getChildAt(it) == holder })
        hidden = false
        // Showing a view again after a hide does not call the new callback at once.
        chrome.onShowCustomView(View(main), WebChromeClient.CustomViewCallback { hidden = true })
        assertFalse(hidden)
    }
}
