/*
 * Robolectric tests for several smaller parts of the app: the network-error screen, the
 * CommonDialog builder, the generated data-binding classes and their mapper, the parcelable
 * gallery item, ThreadSafeHeap ordering of TimedRunnable, and HttpHeaderSetter. Each test builds
 * its object, drives it by clicks or direct calls, and checks visible text, hidden views, recorded
 * callbacks or order. The RCPGlobal flags are shared state: tests set them before a click and read
 * them back afterwards, so the click is what must have changed them.
 */
package kr.priterex.app.richcarplanner

import android.content.DialogInterface
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.scheduler.TimedRunnable
import kotlinx.coroutines.internal.ThreadSafeHeap
import kr.priterex.app.richcarplanner.common.activity.UBNetworkErrorActivity
import kr.priterex.app.richcarplanner.common.dialog.CommonDialog
import kr.priterex.app.richcarplanner.common.model.ImageGalleryItemData
import kr.priterex.app.richcarplanner.databinding.ActivityGrCameraBindingImpl
import kr.priterex.app.richcarplanner.databinding.ActivityGrGalleryBindingImpl
import kr.priterex.app.richcarplanner.databinding.ActivityRcpCameraBindingImpl
import kr.priterex.app.richcarplanner.databinding.DialogCommonBinding
import kr.priterex.app.richcarplanner.databinding.DialogCommonBindingImpl
import kr.priterex.app.richcarplanner.databinding.IncludeHeaderCloseBindingImpl
import kr.priterex.app.richcarplanner.databinding.IncludeHeaderToolbarBindingImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import unnamed.HttpHeaderSetter
import java.net.HttpURLConnection
import java.net.URL

class PartsTest : AppTest() {
    @Test
    fun networkErrorScreenRetryAndCancel() {
        // Starting the error activity must set RCPGlobal.enterNetworkErrorPage and show its dialog
        // at once. Host.dialog lists the dialog's texts as title, message, then the cancel and
        // retry buttons.
        val screen = Host.start(android.content.Intent(Host.app, UBNetworkErrorActivity::class.java))
        assertTrue(RCPGlobal.enterNetworkErrorPage)
        assertEquals(listOf("네트워크 연결", "네트워크에 연결할 수 없습니다.\n네트워크 상태 확인 후\n다시 시도해주세요", "취소", "재시도"), Host.dialog())
        // The flag is set to true before each click, so the false read afterwards proves that the
        // click cleared it.
        RCPGlobal.internetDisconnected = true
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btn_cancel).performClick()
        assertFalse(RCPGlobal.internetDisconnected)
        // Cancel clears the flag but keeps the screen open. The same dialog is shown again so that
        // the retry button can be clicked on it.
        assertFalse(screen.isFinishing)
        dialog.show()
        RCPGlobal.internetDisconnected = true
        dialog.findViewById<View>(R.id.btn_ok).performClick()
        assertFalse(RCPGlobal.internetDisconnected)
        // Retry also clears the flag, and unlike cancel it finishes the screen.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun commonDialogShowsWhatIsSetAndCallsItsListeners() {
        val main = main()
        val clicks = mutableListOf<Int>()
        // Only a title and a positive button are set, so the message view and the negative button
        // must be GONE and Host.dialog returns just two texts.
        val dialog = CommonDialog.Builder(main).setTitle("제목").setPositiveButton("확인") { _, which -> clicks += which }.build()
        dialog.show()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_dialog_msg).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.btn_cancel).visibility)
        assertEquals(listOf("제목", "확인"), Host.dialog())
        // This click appends BUTTON_POSITIVE to clicks, because each listener receives the
        // DialogInterface button constant as which.
        dialog.findViewById<Button>(R.id.btn_ok).performClick()

        val both = CommonDialog.Builder(main).setMessage(R.string.max_picture_10)
            .setPositiveButton("예") { _, which -> clicks += which }.setNegativeButton("아니오") { _, which -> clicks += which }.build()
        both.show()
        // The message is given as a string resource and must show as its resolved text. The
        // negative button is listed before the positive one.
        assertEquals(listOf(Host.app.getString(R.string.max_picture_10), "아니오", "예"), Host.dialog())
        both.findViewById<Button>(R.id.btn_cancel).performClick()
        // One entry is recorded per click: OK on the first dialog, then cancel on the second.
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), clicks)
    }

    @Test
    fun dataBindingGivesEachLayoutItsBinding() {
        val main = main()
        val inflater = LayoutInflater.from(main)
        // Each layout id maps to the Impl class that DataBindingUtil must return for it. Any other
        // class fails the equality check in the loop.
        val layouts = mapOf(R.layout.activity_gr_camera to ActivityGrCameraBindingImpl::class.java,
            R.layout.activity_gr_gallery to ActivityGrGalleryBindingImpl::class.java,
            R.layout.activity_rcp_camera to ActivityRcpCameraBindingImpl::class.java,
            R.layout.dialog_common to DialogCommonBindingImpl::class.java,
            R.layout.include_header_close to IncludeHeaderCloseBindingImpl::class.java,
            R.layout.include_header_toolbar to IncludeHeaderToolbarBindingImpl::class.java)
        for ((layout, binding) in layouts) {
            assertEquals(binding, DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false).javaClass)
        }
        // The view is inflated without binding and then bound afterwards. executePendingBindings
        // applies the four setters before the texts are read, so the check sees the new values
        // rather than the layout defaults.
        val view = inflater.inflate(R.layout.dialog_common, FrameLayout(main), false)
        val dialog = DataBindingUtil.bind<DialogCommonBinding>(view)!!
        dialog.setTitle("알림")
        dialog.setMessage("내용")
        dialog.setPositive("예")
        dialog.setNegative("아니오")
        dialog.executePendingBindings()
        assertEquals(listOf("알림", "내용", "예", "아니오"),
            listOf(dialog.tvDialogTitle, dialog.tvDialogMsg, dialog.btnOk, dialog.btnCancel).map { (it as TextView).text.toString() })
    }

    @Test
    fun mapperRejectsUnknownLayoutsAndBadTags() {
        val mapper = DataBinderMapperImpl()
        val view = View(Host.app)
        // An id the mapper does not handle gives null. A handled id with an untagged view throws
        // RuntimeException. A tag that does not match the expected one ("_1" here) throws
        // IllegalArgumentException.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_rcp_main))
        assertThrows(RuntimeException::class.java) { mapper.getDataBinder(null, view, R.layout.dialog_common) }
        view.tag = "layout/dialog_common_1"
        assertThrows(IllegalArgumentException::class.java) { mapper.getDataBinder(null, view, R.layout.dialog_common) }
        // getLayoutId turns a tag string into a layout id and returns 0 for an unknown tag.
        assertEquals(R.layout.include_header_close, mapper.getLayoutId("layout/include_header_close_0"))
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        assertEquals("title", mapper.convertBrIdToString(BR.title))
    }

    @Test
    fun galleryItemSurvivesParcel() {
        // Two cases are round-tripped: selected with a uri, and unselected with a null uri.
        // Together they cover both sides of the nullable uri field.
        for ((selected, path) in listOf(true to "content://media/external/images/media/3", false to null)) {
            val item = ImageGalleryItemData().apply {
                filePath = "/sdcard/DCIM/a.jpg"; uri = path?.let { android.net.Uri.parse(it) }
                isSelected = selected; orderNumber = 4
            }
            // setDataPosition(0) rewinds the parcel after writing. Without it, createFromParcel
            // would start reading at the end of the written data.
            val parcel = Parcel.obtain().apply { item.writeToParcel(this, 0); setDataPosition(0) }
            val copy = ImageGalleryItemData.CREATOR.createFromParcel(parcel) as ImageGalleryItemData
            assertEquals(listOf(item.filePath, item.uri, selected, 4), listOf(copy.filePath, copy.uri, copy.isSelected, copy.orderNumber))
        }
    }

    @Test
    fun timedRunnablesOrderByDeadlineThenTime() {
        val heap = ThreadSafeHeap<TimedRunnable>()
        val ran = mutableListOf<String>()
        // The triples are (name, time, deadline). "a" runs first because it has the smallest
        // deadline, 10. "b" and "c" share deadline 20, and b's time 1 is earlier than c's 5. The
        // insertion order c, a, b differs from the result, so the order must come from the heap's
        // comparison.
        listOf(Triple("c", 5L, 20L), Triple("a", 9L, 10L), Triple("b", 1L, 20L)).forEach { (name, time, deadline) ->
            heap.addLast(TimedRunnable(Runnable { ran += name }, time, deadline))
        }
        // The heap is drained smallest first, and each runnable is run as it is removed.
        while (!heap.isEmpty) heap.removeFirstOrNull()!!.run()
        assertEquals(listOf("a", "b", "c"), ran)
    }

    @Test
    fun headerSetterSetsOrAdds() {
        // openConnection does not connect, so request properties can be set and read without a
        // server.
        val connection = URL("http://127.0.0.1/").openConnection() as HttpURLConnection
        // Mode 0 replaces: the second Accept value overwrites the first. Mode 1 adds a second
        // value. Mode 2 throws NullPointerException.
        HttpHeaderSetter(0, connection)("Accept", "text/plain")
        HttpHeaderSetter(0, connection)("Accept", "application/json")
        assertEquals(listOf("application/json"), connection.requestProperties["Accept"])
        HttpHeaderSetter(1, connection)("Accept", "text/html")
        assertEquals(2, connection.requestProperties["Accept"]!!.size)
        assertThrows(NullPointerException::class.java) { HttpHeaderSetter(2, connection)("Accept", "x") }
    }
}
