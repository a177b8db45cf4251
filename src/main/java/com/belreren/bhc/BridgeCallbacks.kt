/*
 * Gathers what the JavaScript bridge hands out. Per-command lambdas take the calling context plus
 * the page's JSON or URL. Listeners turn a native result into JSON with Gson and send it back
 * through callbackPage, which posts to the web view, so every answer runs on that view's thread
 * whatever thread produced the result. The location, QR and contact listeners each capture the
 * callback name the page passed.
 */
package com.belreren.bhc

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.belreren.bhc.repository.LocationData
import com.belreren.bhc.repository.PickPhoneNumberData
import com.belreren.bhc.repository.QrData
import com.belreren.bhc.repository.ServerToken
import com.belreren.bhc.util.getJsonParamValueString
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

/**
 * Answers the page: runs window.App[name](args) in the bridge's web view. A missing name answers
 * nobody.
 */
fun CommonJavascriptInterface.callbackPage(name: String?, vararg args: String) {
    if (name.isNullOrEmpty()) return
    // appCallback builds the script text from the name and arguments; a null webView posts
    // nothing.
    webView?.post { webView.evaluateJavascript(appCallback(name, *args), null) }
}

/**
 * outLink: the url opens outside the app.
 */
fun CommonJavascriptInterface.outLinkCallback(): (Context, String) -> Unit = { ctx, url ->
    ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * openPopupWeb: the main screen starts the popup for its result; a popup opened from a popup hands
 * its result on to the main screen.
 */
fun CommonJavascriptInterface.openPopupWebCallback(): (Context, String) -> Unit = { ctx, json ->
    if (ctx is MainActivity) {
        // From the main screen, the popup goes through that screen's result launcher, so its
        // result comes back to the page. From anywhere else, FLAG_ACTIVITY_FORWARD_RESULT passes
        // the new popup's result on to whoever awaits the current screen's result.
        ctx.openPopupWeb(json)
    } else {
        ctx.startActivity(
            Intent(ctx, PopupWebViewActivity::class.java)
                .putExtra(Constants.INTENT_DATA_JSON_STRING, json)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
        )
    }
}

/**
 * getLocalRefreshToken: answers {"code","token","refreshToken"} from the tokens kept in this process.
 */
fun localRefreshTokenCallback(jsi: CommonJavascriptInterface): (Context, String) -> Unit = { _, json ->
    val token = ServerToken(ServerTokenDataPool.code, ServerTokenDataPool.serverToken, ServerTokenDataPool.serverRefreshToken)
    jsi.callbackPage(getJsonParamValueString(json, "callback"), Gson().toJson(token))
}

/**
 * Each outcome answers with a LocationData carrying its status constant. Only success also stores
 * the fix in LocationDataPool and sends coordinates; the other outcomes send null latitude and
 * longitude.
 */
fun getLocationResultListener(jsi: CommonJavascriptInterface, callback: String?) = object : LocationResultListener {
    override fun onSuccess(latLng: LatLng) {
        LocationDataPool.lastLocation = latLng
        jsi.callbackPage(callback, Gson().toJson(LocationData(LOCATION_SUCCESS, latLng.latitude, latLng.longitude)))
    }

    override fun onFailed() {
        jsi.callbackPage(callback, Gson().toJson(LocationData(LOCATION_FAILED, null, null)))
    }

    override fun onDenied() {
        jsi.callbackPage(callback, Gson().toJson(LocationData(LOCATION_DENIED, null, null)))
    }
}

/**
 * The page receives these exact strings as the status of a location answer.
 */
const val LOCATION_SUCCESS = "SUCCESS"
const val LOCATION_FAILED = "FAILED"
const val LOCATION_DENIED = "DENIED"

/**
 * openBarcodeReader: answers {"code": contents}, with an empty code when nothing was read.
 */
fun qrReaderResultListener(jsi: CommonJavascriptInterface, callback: String?) = object : QrReaderResultListener {
    // A failed read still answers, sending a default QrData, so the page gets its callback with an
    // empty code.
    override fun onFailed() {
        jsi.callbackPage(callback, Gson().toJson(QrData()))
    }

    override fun onSuccess(qrData: QrData) {
        jsi.callbackPage(callback, Gson().toJson(qrData))
    }
}

/**
 * callAddrBook: answers {"name","phoneNum"} of the picked contact.
 */
fun onContactsPickListener(jsi: CommonJavascriptInterface, callback: String?) = object : OnContactsPickListener {
    override fun onData(name: String?, phoneNum: String?) {
        jsi.callbackPage(callback, Gson().toJson(PickPhoneNumberData(name, phoneNum)))
    }
}

/**
 * downloadFileToUrl: tells the user once the download is done, then stops listening.
 */
fun downloadCompleteReceiver(message: String) = object : BroadcastReceiver() {
    // The receiver unregisters itself after its first broadcast, so it shows one toast. Another
    // download needs a new registration.
    override fun onReceive(context: Context, intent: Intent) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        context.unregisterReceiver(this)
    }
}
