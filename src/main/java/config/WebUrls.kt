/*
 * Builds every web page address from one base, chosen when the object is first used; each constant
 * is that base plus a path. @JvmField lets Java read them as static fields.
 */
package config

import com.belreren.bhc.BuildConfig

/**
 * The web pages the screens open, on https://BuildConfig.WEB_DOMAIN/ or, when the system property
 * "bhc.web.url" is set (tests and tries), on that site.
 */
object WebUrls {
    /**
     * The property is read only once. A base set through it must end with "/", as the default
     * does, because paths are appended without a slash: a base B/ gives B/member/login.
     */
    @JvmField
    val WEB_BASE_URL: String = System.getProperty("bhc.web.url") ?: "https://${BuildConfig.WEB_DOMAIN}/"

    /** The event page; the event's boardId is appended. */
    @JvmField
    val EVENT_DETAIL_URL = "${WEB_BASE_URL}event/view?boardId="

    /** The postcode search page (Kakao's address search). */
    @JvmField
    val KAKAO_ADDRESS_SEARCH = "${WEB_BASE_URL}address/search.html"

    /** The order page, which takes the cart as a form post. */
    @JvmField
    val ORDER_PAGE = "${WEB_BASE_URL}webOrder/orderForm.do"

    /** The site's terms of use, privacy policy and nutrition and allergy pages. */
    @JvmField
    val TERMS_URL = "${WEB_BASE_URL}terms/service"

    @JvmField
    val PRIVACY_POLICY_URL = "${WEB_BASE_URL}terms/privacy"

    @JvmField
    val NUTRITION_URL = "${WEB_BASE_URL}menu/nutrition"

    /** The marketing consent settings page. */
    @JvmField
    val MARKETING_URL = "${WEB_BASE_URL}terms/marketing"

    /** The site's login page. */
    @JvmField
    val LOGIN_URL = "${WEB_BASE_URL}member/login"
}
