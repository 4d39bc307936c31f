/*
 * Runs ResponseParser inside the given scope through async. The Deferred is never awaited, but as
 * a child job a thrown exception still fails that scope.
 */
package app.rcp.update

import com.github.kittinunf.fuel.core.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class UploadResponseLambda (private val scope: CoroutineScope, val callback: UploadDialogHolder, val response: Response) {

    /**
     * 요청 결과 처리
     */

    operator fun invoke() {

        scope.async {

            val parser = ResponseParser(this@UploadResponseLambda)
            parser.parse()


        }


    }


}
