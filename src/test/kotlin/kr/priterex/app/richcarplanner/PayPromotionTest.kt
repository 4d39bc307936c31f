/*
 * Tests for the payment and promotion web screens that main opens through bridge messages. openPay
 * and openPromotion open a screen and check its loaded URL. The tests then send bridge commands,
 * press back or close, or call the screen's WebViewClient directly to check how URL schemes are
 * routed and how load errors are handled. clickDialog clicks a button on the latest CommonDialog
 * and pumps, so the action it triggers has run before the next assertion.
 */
package kr.priterex.app.richcarplanner

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebViewClient
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

class PayPromotionTest : AppTest() {
    private fun openPay(main: RCPMainActivity): RCPPayActivity {
        // "openPay|<url>" must start the pay screen for result with request code 6000, and it must
        // load exactly that URL.
        Bridge.send(main, "openPay|https://pay.mobileapp.example/checkout?order=12")
        assertEquals(6000, Host.requests.last().requestCode)
        return (Host.foreground() as RCPPayActivity).also {
            assertEquals("https://pay.mobileapp.example/checkout?order=12", Host.url(it))
        }
    }

    private fun clickDialog(id: Int) {
        (ShadowDialog.getLatestDialog() as CommonDialog).findViewById<android.view.View>(id).performClick()
        Host.pump()
    }

    @Test
    fun paySuccessReturnsCallbackUrlToMain() {
        val main = main()
        val pay = openPay(main)
        // pay_success with a URL returns RESULT_OK, and main then loads the URL that came with the
        // message.
        Bridge.send(pay, "pay_success|https://app.mobileapp.example/pay/done")
        assertEquals(Activity.RESULT_OK, shadowOf(pay).resultCode)
        assertEquals("https://app.mobileapp.example/pay/done", Host.url(main))
    }

    @Test
    fun payFailHistoryAndAnalytics() {
        val main = main()
        var pay = openPay(main)
        // hdmp clears the pay WebView history and stores the given path in RCPGlobal.redirectURL.
        Bridge.send(pay, "hdmp|/pay/list")
        assertTrue(shadowOf(pay.wvMain).wasClearHistoryCalled())
        assertEquals("/pay/list", RCPGlobal.redirectURL)
        ShadowLog.clear()
        // The log is cleared first, so only the line written for this command can match. On the
        // pay screen, afbi logs an event under the tag RCP.
        Bridge.send(pay, "afbi|fb|cp_pay_start")
        assertTrue(ShadowLog.getLogsForTag("RCP").any { it.msg == ">> logEvent - event :  cp_pay_start" })
        // pay_fail finishes the screen with RESULT_CANCELED.
        Bridge.send(pay, "pay_fail")
        assertTrue(pay.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).resultCode)
    }

    @Test
    fun backOrCloseAsksBeforeCancellingPayment() {
        val pay = openPay(main())
        // Back and the close button both raise the same confirmation dialog. Its cancel button
        // keeps the screen open, and its OK button finishes it.
        pay.onBackPressed()
        assertEquals(listOf("알림", "결제를 취소 하시겠습니까?", "아니오", "예"), Host.dialog())
        clickDialog(R.id.btn_cancel)
        assertFalse(pay.isFinishing)
        pay.ibClose.performClick()
        clickDialog(R.id.btn_ok)
        assertTrue(pay.isFinishing)
    }

    @Test
    fun payHandleUriRoutesPaymentApps() {
        val pay = openPay(main())
        val client = shadowOf(pay.wvMain).webViewClient
        // A page on the pay site loads in place. A tel: link becomes ACTION_DIAL. A bank-app
        // scheme is passed on with its URL unchanged as the intent data.
        assertFalse(client.shouldOverrideUrlLoading(pay.wvMain, "https://pay.mobileapp.example/step2"))
        assertEquals(Intent.ACTION_DIAL, Host.route(client, pay.wvMain, "tel:15880000").action)
        assertEquals("kftc-bankpay://eftpay?id=1", Host.route(client, pay.wvMain, "kftc-bankpay://eftpay?id=1").dataString)

        shadowOf(Host.app).checkActivities(true)
        assertTrue(client.shouldOverrideUrlLoading(pay.wvMain, "intent://pay#Intent;scheme=kakaopay;package=com.kakao.talk;end"))
        assertEquals("앱을 설치하시면 결제가 가능합니다.", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        val launcher = ComponentName("com.kakao.talk", "com.kakao.talk.Main")
        // Registering only a launcher activity for the package still leaves the intent itself
        // unresolved, so the same toast is expected again.
        shadowOf(Host.app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(Host.app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        assertTrue(client.shouldOverrideUrlLoading(pay.wvMain, "intent://pay#Intent;scheme=kakaopay;package=com.kakao.talk;end"))
        assertEquals("앱을 설치하시면 결제가 가능합니다.", ShadowToast.getTextOfLatestToast())
        // An intent URL without the trailing ";end" is still reported as handled.
        assertTrue(client.shouldOverrideUrlLoading(pay.wvMain, "intent://pay#Intent;scheme=kakaopay;package=com.kakao.talk"))
        // The ispmobile scheme shows a notice dialog. Its OK button loads a download page in the
        // pay WebView.
        assertTrue(client.shouldOverrideUrlLoading(pay.wvMain, "ispmobile://TID=1"))
        assertEquals("알림", Host.dialog()!![0])
        clickDialog(R.id.btn_ok)
        assertEquals("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp", Host.url(pay))
    }

    @Test
    fun payPageLookupErrorShowsErrorPage() {
        val pay = openPay(main())
        val client = shadowOf(pay.wvMain).webViewClient
        // An error on a sub-resource (mainFrame = false) leaves the page visible. Only a
        // main-frame host lookup error hides the WebView and shows the error layout.
        client.onReceivedError(pay.wvMain, Host.request(mainFrame = false), Host.webError(WebViewClient.ERROR_HOST_LOOKUP))
        assertEquals(View.VISIBLE, pay.wvMain.visibility)
        client.onReceivedError(pay.wvMain, Host.request(), Host.webError(WebViewClient.ERROR_HOST_LOOKUP))
        assertEquals(View.GONE, pay.wvMain.visibility)
        assertEquals(View.VISIBLE, pay.rlErrorPage.visibility)
    }

    private fun openPromotion(main: RCPMainActivity): RCPPromotionActivity {
        // "olgc|<title>|<url>" opens the promotion screen with that title in its header and that
        // URL loaded.
        Bridge.send(main, "olgc|이벤트 안내|https://app.mobileapp.example/event/3")
        val promotion = Host.foreground() as RCPPromotionActivity
        assertEquals("이벤트 안내", promotion.tvPopupTitle.text.toString())
        assertEquals("https://app.mobileapp.example/event/3", Host.url(promotion))
        return promotion
    }

    @Test
    fun promotionShowsPageAndClosesFromPageOrButton() {
        val main = main()
        var promotion = openPromotion(main)
        ShadowLog.clear()
        // On the promotion screen, the upper-case AFBI command logs a screen view rather than an
        // event.
        Bridge.send(promotion, "AFBI|fb|event/detail")
        assertTrue(ShadowLog.getLogsForTag("RCP").any { it.msg.startsWith(">> logScreen - screenName :  event/detail") })
        // avcl closes the promotion screen from the page itself. The close button, tested below,
        // does the same.
        Bridge.send(promotion, "avcl")
        assertTrue(promotion.isFinishing)
        promotion = openPromotion(main)
        promotion.ibPopupClose.performClick()
        assertTrue(promotion.isFinishing)
    }

    @Test
    fun promotionLinksAndLoadError() {
        val promotion = openPromotion(main())
        val client = shadowOf(promotion.wvPopup).webViewClient
        // A link to another host leaves the app with that URL as the intent data. The mixed-case
        // host of the app's own site still loads in place, and mailto: becomes ACTION_SENDTO.
        assertEquals("https://outside.example/terms", Host.route(client, promotion.wvPopup, "https://outside.example/terms").dataString)
        assertFalse(client.shouldOverrideUrlLoading(promotion.wvPopup, "https://M.RichCarPlanner.com/terms"))
        assertEquals(Intent.ACTION_SENDTO, Host.route(client, promotion.wvPopup, "mailto:help@mobileapp.example").action)

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. A sub-frame error shows no dialog. A main-frame
        // error shows a one-button dialog whose OK button finishes the screen.
        client.onReceivedError(promotion.wvPopup, Host.request(mainFrame = false), Host.webError(-2))
        assertNull(Host.dialog())
        client.onReceivedError(promotion.wvPopup, Host.request(), Host.webError(-2))
        assertEquals(listOf("네트워크 연결 끊김", "네트워크에 연결할 수 없습니다.\n네트워크 상태 확인 후\n다시 시도해주세요", "페이지 종료"), Host.dialog())
        clickDialog(R.id.btn_ok)
        assertTrue(promotion.isFinishing)
    }
}
