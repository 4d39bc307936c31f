/*
 * Holds the screen-path strings passed to Firebase Analytics as screen names; each is a getter
 * returning a fixed literal.
 */
package kr.priterex.app.richcarplanner.analytics

class AnalyticsConst {
    /**
     * 파베 스크린 명 상수
     */
    object FB_SCREEN {
        val APP_INTRO: String
            get() = "app/splash"
        val APP_MAIN: String
            get() = "app/main"
        val APP_PROMOTION: String
            get() = "app/setting/terms"
        val APP_PAY: String
            get() = "app/pay"
    }
}
