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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.net.URL

class RulesTest : AppTest() {
    private fun response(status: Int, body: String): Response {
        val bytes = body.toByteArray()
        return Response(URL("https://app.mobileapp.example/"), status,
            body = DefaultBody.from({ ByteArrayInputStream(bytes) }, { bytes.size.toLong() }))
    }

    @Test
    fun uploadResponseIsParsedToPageOrError() {
        val main = main()
        val network = Host.app.getString(R.string.dialog_msg_network_error)
        val cases = listOf(
            200 to "{\"result\":{\"fileSeq\":\"12\"}}" to "javascript:cbfucUploadComplete('{\"fileSeq\":\"12\"}')",
            200 to "{\"result\":{\"fileSeq\":null}}" to "javascript:cbfucUploadComplete('{\"fileSeq\":\"\"}')",
            500 to "{\"result\":{\"fileSeq\":\"13\"}}" to "javascript:cbfucUploadComplete('{\"fileSeq\":\"null\"}')",
            200 to "" to "toast:$network",
            200 to "[\"12\"]" to "toast:$network")
        for ((reply, shown) in cases) {
            ShadowToast.reset()
            main.wvMain.loadUrl("about:blank")
            UploadDialogHolder(main, ProgressDialog(main))(Fuel.post("https://app.mobileapp.example/common/tmp/upload"),
                response(reply.first, reply.second), Result.success(ByteArray(0)))
            val seen = { if (ShadowToast.shownToastCount() > 0) "toast:" + ShadowToast.getTextOfLatestToast() else Host.url(main) }
            Host.pump(waitMs = 5000) { seen() != "about:blank" }
            assertEquals(reply.toString(), shown, seen())
        }
    }

    @Test
    fun versionReplyGoesToUpdateCheckOrError() {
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
        VersionCheckHandler(intro)(Fuel.get(Constants.API_URL), response(200, "{\"result\":{\"appVersion\":\"1.0.9\"}}"), Result.success(Any()))
        Host.pump(waitMs = 5000) { Host.foreground() is RCPMainActivity }
        assertTrue(Host.foreground() is RCPMainActivity)
    }

    private fun gallery(alreadySelected: Int = 0, count: Int = 12): GRGalleryActivity {
        val intent = Intent(Host.app, GRGalleryActivity::class.java).putExtra(Constants.EXTRA_KEY_SELECTED_IMAGE_COUNT, alreadySelected)
        return (Host.start(intent) as GRGalleryActivity).also { gallery ->
            Host.pump()
            gallery.photoAdapter.addAll(ArrayList((0 until count).map { ImageGalleryItemData().apply { filePath = "/p$it.jpg" } }))
        }
    }

    private fun GRGalleryActivity.selected() = photoAdapter.selected.map { it.filePath }

    @Test
    fun singlePickReplacesOrClearsTheSelection() {
        val gallery = gallery()
        gallery.photoAdapter.changeSelection(2)
        gallery.photoAdapter.changeSelection(5)
        assertEquals(listOf("/p5.jpg"), gallery.selected())
        gallery.photoAdapter.changeSelection(5)
        assertEquals(emptyList<String>(), gallery.selected())
    }

    @Test
    fun multiPickStopsAtTenWithTheHeldOnesCounted() {
        var gallery = gallery()
        gallery.photoAdapter.setMultiplePick(true)
        (0 until 11).forEach { gallery.photoAdapter.changeSelection(it) }
        assertEquals((0 until 10).map { "/p$it.jpg" }, gallery.selected())
        assertEquals(Host.app.getString(R.string.max_picture_10), ShadowToast.getTextOfLatestToast())
        gallery.photoAdapter.changeSelection(3)
        assertEquals(9, gallery.selected().size)

        gallery = gallery(alreadySelected = 7)
        gallery.photoAdapter.setMultiplePick(true)
        (0 until 5).forEach { gallery.photoAdapter.changeSelection(it) }
        assertEquals(listOf("/p0.jpg", "/p1.jpg", "/p2.jpg"), gallery.selected())
    }
}
