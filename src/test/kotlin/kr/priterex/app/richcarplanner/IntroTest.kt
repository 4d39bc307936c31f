/*
 * Starts the launcher's intro screen against the backend's published version file and checks where
 * it leads. A first run goes to the tutorial and a later run to the pushed path. Update dialogs
 * are chosen by version, a failed version check shows a toast, error codes map to toasts, and
 * being offline shows a network error dialog. Tests that publish another version restore it in
 * finally, since the file outlives each test.
 */
package kr.priterex.app.richcarplanner

import android.content.Context
import android.net.ConnectivityManager
import android.app.AlertDialog
import kr.priterex.app.richcarplanner.common.util.PreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class IntroTest : AppTest() {
    /**
     * The launcher intent resolves to the intro activity through the manifest.
     */
    private fun intro() = Host.start(Host.launcherIntent()) as RCPIntroActivity

    private fun clickDialog(id: Int) {
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(id).performClick()
        // Pumps so that any screen the click starts or finishes is handled before the next
        // assertion.
        Host.pump()
    }

    @Test
    fun launchChecksVersionOnBackendAndOpensTutorial() {
        // Publishing the app's own version means no update dialog.
        publish("1.0.9")
        val splash = intro().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup
        assertEquals(Host.app.getString(R.string.app_name), (splash.getChildAt(0) as android.widget.TextView).text)
        // Lets 2000 ms of app time pass for the splash, then waits up to 20 s of real time for the
        // network answer.
        Host.pump(ms = 2000, waitMs = 20000) { Host.foreground() is RCPMainActivity }
        // Fresh preferences mean a first run, which lands on the tutorial page.
        assertEquals("https://app.mobileapp.example/tutorial", Host.url())
    }

    @Test
    fun newerPublishedVersionShowsEssentialUpdate() {
        publish("2.0.0")
        try {
            intro()
            Host.pump(ms = 2000, waitMs = 20000) { Host.dialog() != null }
            // The dialog shows current and latest version, and the essential update offers only
            // two buttons, quit and connect.
            assertEquals(listOf("필수 업데이트", "현재버전 : 1.0.9\n최신버전 : 2.0.0\n\n앱이 업데이트 되었습니다. 연결을 누르면 업데이트 화면으로 이동합니다.", "종료", "연결"), Host.dialog())
        } finally {
            publish("1.0.9")
        }
    }

    @Test
    fun versionCheckHttpErrorShowsToast() {
        // The test expects an empty published version to end in a toast carrying 404, after which
        // the app still goes on to the main screen.
        publish("")
        try {
            intro()
            Host.pump(ms = 2000, waitMs = 20000) { ShadowToast.shownToastCount() > 0 }
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("404"))
            Host.pump(waitMs = 5000) { Host.foreground() is RCPMainActivity }
            assertTrue(Host.foreground() is RCPMainActivity)
        } finally {
            publish("1.0.9")
        }
    }

    @Test
    fun pushTargetIsKeptAndOpenedOnMain() {
        pref.put(PreferenceUtil.PREF_IS_FIRST_LOAD, false)
        // Not a first run, so the push path is kept as the launch URL and appended to the site's
        // base on the main screen.
        Host.start(Host.launcherIntent().putExtra(Constants.EXTRA_KEY_PUSH_TARGET_URL, "/event"))
        Host.pump(ms = 2000, waitMs = 20000) { Host.foreground() is RCPMainActivity }
        assertEquals("/event", GlobalApplication.instance.appLaunchUrl)
        assertEquals("https://app.mobileapp.example/event", Host.url())
    }

    @Test
    fun updateCheckComparesMajorMinorPatch() {
        // The app version is 1.0.9. Equal or older versions (0.9.20, 1.0.8) go straight to main,
        // and a higher major or minor (2.0.0, 1.1.0) is essential. A patch one ahead (1.0.10) is
        // optional, while two or more ahead (1.0.11, 1.0.13) is essential.
        val cases = mapOf("1.0.9" to null, "0.9.20" to null, "1.0.8" to null, "2.0.0" to "필수 업데이트",
            "1.1.0" to "필수 업데이트", "1.0.13" to "필수 업데이트", "1.0.10" to "업데이트", "1.0.11" to "필수 업데이트")
        for ((version, title) in cases) {
            // Resets the host and dialogs each round, so the foreground screen and the latest
            // dialog belong to this case only.
            Host.reset()
            ShadowDialog.reset()
            val intro = intro()
            intro.updateCheck(version)
            Host.pump(waitMs = 2000) { Host.dialog() != null || Host.foreground() is RCPMainActivity }
            if (title == null) assertTrue(version, Host.foreground() is RCPMainActivity)
            else assertEquals(version, title, Host.dialog()!![0])
        }
    }

    @Test
    fun updateDialogButtons() {
        var intro = intro()
        intro.showUpdateDialog("Y", "1.0.9", "2.0.0")
        // Essential update: connect opens the store page and finishes intro.
        clickDialog(R.id.btn_ok)
        assertEquals("market://details?id=kr.priterex.app.richcarplanner", Host.started.last().dataString)
        assertTrue(intro.isFinishing)

        intro = intro()
        intro.showUpdateDialog("Y", "1.0.9", "2.0.0")
        val startedBefore = Host.started.size
        // Quit finishes intro without starting anything.
        clickDialog(R.id.btn_cancel)
        assertTrue(intro.isFinishing)
        assertEquals(startedBefore, Host.started.size)

        intro = intro()
        // Optional update: the cancel button reads close and lets the app go on to main.
        intro.showUpdateDialog("N", "1.0.9", "1.0.10")
        assertEquals("닫기", Host.dialog()!![2])
        clickDialog(R.id.btn_cancel)
        assertTrue(Host.foreground() is RCPMainActivity)
    }

    @Test
    fun errorMessagesMapDuplicatesOf400() {
        val intro = intro()
        // Each case is code, server message and expected toast. The two 400 duplicate messages map
        // to their own texts, any other 400 shows an empty toast, and other codes show the message
        // unchanged.
        val cases = listOf(
            listOf("400", "userId Duplicaton", "이미 가입된 이메일 주소입니다."),
            listOf("400", "mobileNum Duplicaton", "이미 가입된 전화번호 입니다."),
            listOf("400", "Bad Request", ""),
            listOf("404", "Not Found", "Not Found"))
        for ((code, message, shown) in cases) {
            intro.showErrorMessage(code, message)
            assertEquals(shown, ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun offlineShowsNetworkErrorDialogWhoseOkFinishes() {
        // No active network makes the connectivity check return false.
        shadowOf(Host.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        val intro = intro()
        // After the splash delay the check fails and an alert titled network error shows; its
        // positive button finishes intro.
        Host.pump(ms = 2000)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("네트워크 오류", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.pump()
        assertTrue(intro.isFinishing)
    }
}
