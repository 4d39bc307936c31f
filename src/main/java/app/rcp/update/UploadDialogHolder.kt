/*
 * Serves as the completion callback of a Fuel request. invoke starts DismissDialogRunnable on its
 * own thread, then launches a GlobalScope coroutine that hands the response to
 * UploadResponseLambda. The result argument is never read, so the outcome rests on the response
 * alone.
 */
package app.rcp.update

import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import com.github.kittinunf.result.Result
import com.lmntrx.android.library.livin.missme.ProgressDialog
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kr.priterex.app.richcarplanner.RCPMainActivity

class UploadDialogHolder(val activity: RCPMainActivity, val progressDialog: ProgressDialog) : Function3<Request, Response, Result<*, *>, Unit> {



    override fun invoke(request: Request, response: Response, result: Result<*, *>) {
        Thread(DismissDialogRunnable(this)).start()

        try {
            // A parse failure fails the coroutine, not this call, so the handler reports it.
            GlobalScope.launch(CoroutineExceptionHandler { _, e -> Thread(UploadFailureTask(this@UploadDialogHolder, e)).start() }) {
                val parser = UploadResponseLambda(scope = this, callback = this@UploadDialogHolder, response = response)
                parser.invoke()
            }

        } catch (exception: Exception) {
            // Catches only what launch throws synchronously; failures inside the coroutine reach
            // the handler above.
            Thread(UploadFailureTask(this, exception)).start()
        }




    }

}
