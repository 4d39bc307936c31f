package kr.priterex.app.richcarplanner.common.model

/**
 * 업로드 결과 : 웹에 {"fileSeq":"..."} 로 전달된다.
 */
data class FileUploadResultData(val fileSeq: String)
