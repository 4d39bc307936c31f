package app.rcp.core.ui.common.picker

import kr.priterex.app.richcarplanner.common.picker.GRGalleryActivity

// 갤러리 시작 시 전체 사진을 액티비티의 핸들러로 그리드에 채운다
class GalleryStartThread(val activity: GRGalleryActivity) : Thread() {
    override fun run() {
        val images = GRGalleryActivity.loadAllImages(activity)
        // Images load on this thread, and the adapter is touched only through the activity's
        // handler.
        activity.handler.post { activity.photoAdapter.addAll(images) }
    }
}
