/*
 * Fuel response handler for the version check. It ignores request and result and launches a
 * GlobalScope coroutine, where a new VersionCheckCoroutine judges the raw response by status code
 * and body.
 */
package app.rcp.update

import com.github.kittinunf.fuel.core.FuelError
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.priterex.app.richcarplanner.RCPIntroActivity

class VersionCheckHandler(
    val activity: RCPIntroActivity
) : (Request, Response, Result<Any, FuelError>) -> Unit {
    override fun invoke(request: Request, response: Response, result: Result<Any, FuelError>) {
        GlobalScope.launch { VersionCheckCoroutine(this@VersionCheckHandler, response).run(this) }
    }
}
