package kr.priterex.app.richcarplanner

import android.content.Intent
import android.net.Uri
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (README): launches the app as Android does, with optional -Ddata=<deep link>
 * and -Dextras=key=value,... (-Dreturning=true: a user past the tutorial who granted the permissions),
 * lets the splash pass and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        // These two values make the launch skip the tutorial and the permission check.
        if (System.getProperty("returning") == "true") {
            val pref = kr.priterex.app.richcarplanner.common.util.PreferenceUtil(Host.app)
            pref.put(kr.priterex.app.richcarplanner.common.util.PreferenceUtil.PREF_IS_FIRST_LOAD, false)
            pref.put(kr.priterex.app.richcarplanner.common.util.PreferenceUtil.PREF_CHECKED_PERMISSION, true)
        }
        val data = System.getProperty("data")
        val intent = if (data.isNullOrEmpty()) Host.launcherIntent() else Intent(Intent.ACTION_VIEW, Uri.parse(data))
        // Items without '=' are dropped, and a value is everything after the first '=', e.g. a=b=c
        // gives key a with value b=c.
        System.getProperty("extras")?.split(",")?.filter { "=" in it }
            ?.forEach { intent.putExtra(it.substringBefore("="), it.substringAfter("=")) }
        Host.start(intent)
        // Two seconds of app time let the splash pass, then up to -Dwait seconds (8 by default) of
        // real time are given.
        Host.pump(ms = 2000, waitMs = (System.getProperty("wait") ?: "8").toLong() * 1000)
        println("----- screen -----\n" + Host.screen())
    }
}
