/*
 * Builds the notice page address from WebUrls.WEB_BASE_URL when the object is first used.
 */
package config

object UrlConstants {
    /** The notice page; the notice's boardId is appended. */
    @JvmField
    val NOTICE_URL = "${WebUrls.WEB_BASE_URL}notice/view?boardId="
}
