/*
 * Holds two helpers. One wraps a plain-text send intent in a chooser titled with the given title.
 * The other creates the local output directory, with any missing parents, when it does not exist
 * yet.
 */
package kr.priterex.app.richcarplanner.common.util

import android.app.Activity
import android.content.Intent

import java.io.File

import kr.priterex.app.richcarplanner.Constants

object CommonUtil {
    /**
     * SNS 공유 : 텍스트를 받을 수 있는 앱 선택창을 띄운다.
     */
    fun shareToSNS(activity: Activity, title: String, text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, title))
    }

    /**
     * 로컬 저장 디렉토리 생성
     */
    fun makeLocalOutputDirectory() {
        val dir = File(Constants.localOutputDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }
}
