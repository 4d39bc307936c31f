/*
 * Thin wrappers that send events and screen views to Firebase Analytics and write a debug log line
 * first. Each call gets the Firebase instance from the application and prints, rather than
 * rethrows, any exception.
 */
package kr.priterex.app.richcarplanner.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

import kr.priterex.app.richcarplanner.common.util.LogUtil

object CPAnalytics {
    fun logEvent(application: Application?, event: String, bundle: Bundle?) {
        LogUtil.d(">> logEvent - event :  $event")
        try {
            // A null application makes the !! throw, which the catch below absorbs, so no event is
            // sent.
            FirebaseAnalytics.getInstance(application!!).logEvent(event, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logScreen(activity: Activity, screenName: String, screenClassOverride: String) {
        LogUtil.d(">> logScreen - screenName :  $screenName > screenClassOverride : $screenClassOverride")
        try {
            // Ties the screen name and class override to the given activity.
            FirebaseAnalytics.getInstance(activity.application).setCurrentScreen(
                activity,
                screenName,
                screenClassOverride
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
