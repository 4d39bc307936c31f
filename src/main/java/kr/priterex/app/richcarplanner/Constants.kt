/*
 * Holds the app's shared string constants in a companion object: server base URLs, the external
 * output folder path, intent-extra keys and the values that record where a document came from.
 */
package kr.priterex.app.richcarplanner

import android.os.Environment

class Constants {

    companion object {

        // Webview
        const val FRONT_URL = "https://web.service-host.example"
        /**
         * Ends with a slash so that relative API paths, such as the intro screen's version path,
         * can be appended without adding one.
         */
        const val API_URL = "https://web.service-host.example/"

        // Local External Directory
        val localOutputDir = "${Environment.getExternalStorageDirectory().absolutePath}/richcarplanner"

        // Extra String
        const val EXTRA_KEY_DOC_SEND_FROM = "doc_send_from"
        const val EXTRA_KEY_DOC_IMAGE_LIST = "doc_image_list"
        const val EXTRA_KEY_URL = "url"

        const val EXTRA_KEY_SELECTED_IMAGE_COUNT = "selected_image_count"

        const val EXTRA_KEY_PUSH_TITLE = "title"
        const val EXTRA_KEY_PUSH_MSG = "msg"
        const val EXTRA_KEY_PUSH_IMG = "image"
        /**
         * The intro screen reads this launch extra and stores its value in
         * GlobalApplication.appLaunchUrl.
         */
        const val EXTRA_KEY_PUSH_TARGET_URL = "targetUrl"

        // Send From
        const val SEND_FROM_CAMERA = "camera"
        const val SEND_FROM_GALLERY = "gallery"
        const val SEND_FROM_DETAIL_VIEWER = "detail_viewer"

    }

}
