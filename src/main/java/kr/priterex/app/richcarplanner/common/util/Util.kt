package kr.priterex.app.richcarplanner.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import java.io.File

object Util {
    /**
     * 구글 플레이 스토어의 앱 페이지로 이동 (스토어 앱이 없으면 웹 페이지)
     */
    fun showGooglePlay(activity: Activity, packageName: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    /**
     * 파일 경로의 Uri : 방금 저장한 파일은 아직 MediaStore 에 없을 수 있으므로 파일 Uri 를 쓴다.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getUriFromPath(context: Context, path: String): Uri = Uri.fromFile(File(path))
}
