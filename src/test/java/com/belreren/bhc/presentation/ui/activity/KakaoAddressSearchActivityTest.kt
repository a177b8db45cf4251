/*
 * Checks KakaoAddressSearchActivity's web view in three ways. It loads the address search page,
 * and a selection passed to the BhcApp JavaScript interface finishes the activity with the parsed
 * address. An error loading the page itself shows a retry view, and page alerts are answered
 * through the app's dialog.
 */
package com.belreren.bhc.presentation.ui.activity

import android.app.Activity
import android.view.View
import android.webkit.JsResult
import android.webkit.WebView
import com.belreren.bhc.AppTestRunner
import com.belreren.bhc.R
import com.belreren.bhc.data.model.KakaoSearchAddressWeb
import config.WebUrls
import listener.KakaoAddressBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class KakaoAddressSearchActivityTest {
    /**
     * Built as a field, so each test gets a fresh activity, since JUnit creates a new test
     * instance per test.
     */
    private val activity = Robolectric.buildActivity(KakaoAddressSearchActivity::class.java).setup().get()
    private val web = shadowOf(activity.findViewById<WebView>(R.id.web_view))

    @Test
    fun thePickedAddressIsReturned() {
        assertEquals(WebUrls.KAKAO_ADDRESS_SEARCH, web.lastLoadedUrl)
        (web.getJavascriptInterface("BhcApp") as KakaoAddressBridge).onAddressSelected(
            """{"roadAddress":"서울 강남구 역삼로 1","jibunAddress":"서울 강남구 역삼동 1","zoneCode":"06241","sido":"서울","buildingName":""}"""
        )
        idleUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val address = shadowOf(activity).resultIntent.getSerializableExtra("kakaoResultAddressData") as KakaoSearchAddressWeb
        assertEquals("06241", address.zoneCode)
        assertEquals("서울 강남구 역삼로 1", address.roadAddress)
    }

    @Test
    fun aLoadErrorOffersARetryAndThePagesAlertIsAnswered() {
        val error = activity.findViewById<View>(R.id.internet_conn_error_view)
        // An error on the logo request, built with false, leaves the error view hidden, while one
        // on the search page itself shows it.
        web.webViewClient.onReceivedError(null, pageRequest(WebUrls.WEB_BASE_URL + "logo.png", false), hostNotFound)
        assertEquals(View.GONE, error.visibility)
        web.webViewClient.onReceivedError(null, pageRequest(WebUrls.KAKAO_ADDRESS_SEARCH), hostNotFound)
        assertEquals(View.VISIBLE, error.visibility)
        error.findViewById<View>(R.id.refresh_btn).performClick()
        assertEquals(1, web.reloadInvocations)

        var confirmed = false
        // The JsResult records whether it was confirmed, and tapping the dialog's right button
        // must confirm it.
        web.webChromeClient.onJsAlert(null, null, "주소를 골라 주세요.", JsResult { confirmed = it.result })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnRight).performClick()
        assertTrue(confirmed)
    }
}
