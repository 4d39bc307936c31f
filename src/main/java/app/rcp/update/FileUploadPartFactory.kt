/*
 * Builds the multipart part for an upload, wrapping the file at path under the form field name
 * "file"; the request argument is unused.
 */
package app.rcp.update

import com.github.kittinunf.fuel.core.FileDataPart
import com.github.kittinunf.fuel.core.Request
import java.io.File

class FileUploadPartFactory(
    val path: String
) : (Request) -> FileDataPart {
    override operator fun invoke(request: Request): FileDataPart {
        val file = File(path)
        return FileDataPart(file = file, name = "file")
    }
}
