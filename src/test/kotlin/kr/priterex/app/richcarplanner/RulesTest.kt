/*
 * Tests for the decision rules of the upload reply handler, the version-check handler and the
 * gallery grid adapter. response builds a Fuel Response with a chosen status and body, and each
 * handler is invoked directly with it. The outcome is read back as either a toast or the main
 * WebView's URL. The adapter helper starts the gallery screen with a given count of photos already
 * held and fills the adapter with 12 items.
 */
package kr.priterex.app.richcarplanner

import android.content.Intent
import app.rcp.update.UploadDialogHolder
import app.rcp.update.VersionCheckHandler
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.fuel.core.requests.DefaultBody
import com.github.kittinunf.result.Result
import com.lmntrx.android.library.livin.missme.ProgressDialog
import kr.priterex.app.richcarplanner.common.model.ImageGalleryItemData
import kr.priterex.app.richcarplanner.common.picker.GRGalleryActivity
import kr.priterex.app.richcarplanner.common.picker.adapter.PhotoGalleryAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.net.URL

class RulesTest : AppTest() {
    private fun response(status: Int, body: String): Response {
        // The body bytes are captured once. DefaultBody gets a stream factory and a length
        // callback over them.
        val bytes = body.toByteArray()
        return Response(URL("https://app.mobileapp.example/"), status,
            body = DefaultBody.from({ ByteArrayInputStream(bytes) }, { bytes.size.toLong() }))
    }

    @Test
    fun uploadResponseIsParsedToPageOrError() {
        val main = main()
        val network = Host.app.getString(R.string.dialog_msg_network_error)
        // Each case is ((status, body), expected). A fileSeq of "12" passes through unchanged, and
        // a null fileSeq becomes "". Status 500 gives the literal "null" whatever the body says.
        // An empty body or a JSON array gives the network-error toast, while non-JSON text gives
        // "null" as status 500 does.
        val cases = listOf(
            200 to "{\"result\":{\"fileSeq\":\"12\"}}" to "javascript:cbfucUploadComplete('{\"fileSeq\":\"12\"}')",
            200 to "{\"result\":{\"fileSeq\":null}}" to "javascript:cbfucUploadComplete('{\"fileSeq\":\"\"}')",
            500 to "{\"result\":{\"fileSeq\":\"13\"}}" to "javascript:cbfucUploadComplete('{\"fileSeq\":\"null\"}')",
            200 to "" to "toast:$network",
            200 to "[\"12\"]" to "toast:$network",
            200 to "not json" to "javascript:cbfucUploadComplete('{\"fileSeq\":\"null\"}')")
        for ((reply, shown) in cases) {
            ShadowToast.reset()
            // The page is reset to about:blank so that the wait below ends only when the handler
            // changes it.
            main.wvMain.loadUrl("about:blank")
            UploadDialogHolder(main, ProgressDialog(main))(Fuel.post("https://app.mobileapp.example/common/tmp/upload"),
                response(reply.first, reply.second), Result.success(ByteArray(0)))
            // seen reports the latest toast if one was shown, and otherwise the main WebView's
            // URL.
            val seen = { if (ShadowToast.shownToastCount() > 0) "toast:" + ShadowToast.getTextOfLatestToast() else Host.url(main) }
            Host.pump(waitMs = 5000) { seen() != "about:blank" }
            // The reply pair is passed as the assertion message, so a failure names the case that
            // failed.
            assertEquals(reply.toString(), shown, seen())
        }
    }

    @Test
    fun versionReplyGoesToUpdateCheckOrError() {
        // For status 500, the message from the error body is shown. A null appVersion gives its
        // own message. A result with no appVersion key, or non-JSON text, gives the generic
        // message.
        val cases = listOf(
            500 to "{\"error\":{\"status\":\"500\",\"message\":\"점검 중입니다\"}}" to "점검 중입니다",
            200 to "{\"result\":{\"appVersion\":null}}" to "Version 정보를 가져올 수 없습니다.",
            200 to "{\"result\":{}}" to "정보를 가져올 수 없습니다.",
            200 to "not json" to "정보를 가져올 수 없습니다.")
        val intro = Host.start(Host.launcherIntent()) as RCPIntroActivity
        for ((reply, message) in cases) {
            ShadowToast.reset()
            VersionCheckHandler(intro)(Fuel.get(Constants.API_URL), response(reply.first, reply.second), Result.success(Any()))
            Host.pump(waitMs = 5000) { ShadowToast.shownToastCount() > 0 }
            assertEquals(reply.toString(), message, ShadowToast.getTextOfLatestToast())
        }
        // A reply with appVersion 2.0.0 must lead to a dialog titled 필수 업데이트 rather than a toast.
        VersionCheckHandler(intro)(Fuel.get(Constants.API_URL), response(200, "{\"result\":{\"appVersion\":\"2.0.0\"}}"), Result.success(Any()))
        Host.pump(waitMs = 5000) { Host.dialog() != null }
        assertEquals("필수 업데이트", Host.dialog()?.first())
    }

    /** The gallery screen's grid adapter over 12 photos, with [alreadySelected] held by the caller. */
    private fun adapter(alreadySelected: Int = 0): PhotoGalleryAdapter {
        // The count of photos already held is passed in the intent extra, so that the adapter's
        // limit can include them.
        val intent = Intent(Host.app, GRGalleryActivity::class.java).putExtra(Constants.EXTRA_KEY_SELECTED_IMAGE_COUNT, alreadySelected)
        return PhotoGalleryAdapter(Host.start(intent)).apply {
            addAll(ArrayList((0 until 12).map { ImageGalleryItemData().apply { filePath = "/p$it.jpg" } }))
        }
    }

    private fun PhotoGalleryAdapter.selectedPaths() = selected.map { it.filePath }

    @Test
    fun singlePickReplacesOrClearsTheSelection() {
        val adapter = adapter()
        // In single-pick mode, tapping 5 after 2 replaces the selection, and tapping 5 again
        // clears it. A held count of 1 does not block a single pick.
        adapter.changeSelection(2)
        adapter.changeSelection(5)
        assertEquals(listOf("/p5.jpg"), adapter.selectedPaths())
        adapter.changeSelection(5)
        assertEquals(emptyList<String>(), adapter.selectedPaths())
        val held = adapter(alreadySelected = 1)
        held.changeSelection(4)
        assertEquals(listOf("/p4.jpg"), held.selectedPaths())
    }

    @Test
    fun multiPickStopsAtTenWithTheHeldOnesCounted() {
        var adapter = adapter()
        adapter.setMultiplePick(true)
        (0 until 11).forEach { adapter.changeSelection(it) }
        assertEquals((0 until 10).map { "/p$it.jpg" }, adapter.selectedPaths())
        assertEquals(Host.app.getString(R.string.max_picture_10), ShadowToast.getTextOfLatestToast())
        adapter.changeSelection(3)
        assertEquals(9, adapter.selectedPaths().size)

        adapter = adapter(alreadySelected = 7)
        adapter.setMultiplePick(true)
        (0 until 5).forEach { adapter.changeSelection(it) }
        assertEquals(listOf("/p0.jpg", "/p1.jpg", "/p2.jpg"), adapter.selectedPaths())
    }
}
