/*
 * Holds process-wide mutable flags and upload fields in one singleton object, readable and
 * writable from any code.
 */
package kr.priterex.app.richcarplanner

object RCPGlobal {

    var isMediaFileUpload = false
    var internetDisconnected = false
    var enterNetworkErrorPage = false
    var isCameraCancel = false
    var fileName = ""
    var upload_uid = ""
    var upload_value = ""
    var upload_encrypt = ""
    var redirectURL = ""

}
