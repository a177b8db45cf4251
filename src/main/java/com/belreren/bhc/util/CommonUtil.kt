/*
 * Stand-alone helpers for toasts, null-or-empty checks, string shortening, MD5 and AES hex output,
 * lenient JSON lookup, null guards and Uri/File conversion. They share no state, and most catch
 * failures and return null or an empty string, so callers must check results.
 */
package com.belreren.bhc.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Shows nothing unless the context unwraps to an AppCompatActivity that is neither finishing nor
 * destroyed.
 */
fun toast(context: Context, msg: String) { if(isAliveContext(context)) { Toast.makeText(context, msg, Toast.LENGTH_LONG).show() } }
fun toast(context: Context, resId: Int) { if(isAliveContext(context)) { toast(context, context.getString(resId)) } }

fun Context.toastShort(msg: String) { if(isAliveContext(this)) { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show() } }
fun toastShort(context: Context, resId: Int) { if(isAliveContext(context)) { context.toastShort(context.getString(resId)) } }

fun isAppInstalled(ctx: Context, pkgName: String): Boolean = ctx.packageManager.getLaunchIntentForPackage(pkgName) != null

/**
 * Null counts as empty.
 */
fun isEmpty(list: List<*>?): Boolean { return if (list == null) { return true } else { list.isEmpty() } }
fun isEmpty(map: Map<*, *>?): Boolean { return if (map == null) { return true } else { map.isEmpty() } }
fun isEmpty(array: Array<*>?): Boolean { return if (array == null) { return true } else { array.isEmpty() } }

/**
 * False for out-of-range positions and for null elements.
 */
fun hasItem(list: List<Any>?, position: Int): Boolean = list?.getOrNull(position) != null

/**
 * Only strings longer than maxLength are cut and then get three dots: ("abcdef", 3) gives
 * "abc...", "abc" stays unchanged, and null stays null.
 */
fun ellipsize(input: String?, maxLength: Int): String? {
    return input?.takeIf { it.length > maxLength }
        ?.substring(0, maxLength)
        ?.plus("...")
        ?: input
}

/**
 * Writes each digest byte as two lowercase hex digits, 32 characters in all; the result stays
 * empty if MD5 is unavailable.
 */
@Throws(IOException::class)
fun getMD5(plain: String): String {
    var result = ""
    try {
        val digest: MessageDigest = MessageDigest.getInstance("MD5")
        digest.update(plain.toByteArray())
        val bytes: ByteArray = digest.digest()
        result = bytes.joinToString("") {
            String.format("%02x", it)
        }
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return result
}

/**
 * Yields null for null or invalid JSON, a missing key or an empty string value; every exception
 * also becomes null.
 */
fun getJsonParamValueString(jsonString: String?, param: String): String? {
    return try {
        val value = jsonString?.takeIf { JSONObject(jsonString).has(param) }
            ?.takeIf { JSONObject(jsonString).getString(param).isNotEmpty() }
        return value?.let { JSONObject(jsonString).getString(param) }
    }catch (e: Exception) {
        return null
    }
}

/**
 * A value that is not an object passes the emptiness test, then getJSONObject throws and null is
 * returned.
 */
fun getJsonParamValueJSONObject(jsonString: String?, param: String): JSONObject? {
    return try{
        val value = jsonString?.takeIf { JSONObject(jsonString).has(param) }
            ?.takeIf { JSONObject(jsonString).getString(param).isNotEmpty() }
        return value?.let { JSONObject(jsonString).getJSONObject(param) }
    }catch (e: Exception) {
        return null
    }
}

/**
 * Gson reads the JSON text into a HashMap that is cast without checking value types; null input or
 * a parse failure gives null.
 */
fun getMapToJsonString(jsonSting: String?): Map<String, String>? {
    Log.e("getMapToJsonString", "jsonSting : $jsonSting")
    return try {
        return jsonSting?.let {
            JSONObject(jsonSting).run {
                Log.e("getMapToJsonString", "map : ${Gson().fromJson(this.toString(), HashMap::class.java)}")
                Gson().fromJson(this.toString(), HashMap::class.java) as Map<String, String>
            }
        }
    }catch (e: Exception){
        Log.e("getMapToJsonString", "Exception : $e ")
        return null
    }
}

/**
 * Runs block only when every argument is non-null; otherwise, or when block itself returns null,
 * the result is null.
 */
fun <T1 : Any, T2 : Any, R : Any> safeLet(p1: T1?, p2: T2?, block: (T1, T2) -> R?): R? {
    return if (p1 != null && p2 != null) block(p1, p2) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, R : Any> safeLet(p1: T1?, p2: T2?, p3: T3?, block: (T1, T2, T3) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null) block(p1, p2, p3) else null
}

fun <T1 : Any, T2 : Any, T3 : Any, T4 : Any, T5 : Any, R : Any> safeLet(p1: T1?, p2: T2?,p3: T3?, p4: T4?, p5: T5?, block: (T1, T2, T3, T4, T5) -> R?): R? {
    return if (p1 != null && p2 != null && p3 != null && p4 != null && p5 != null) block(p1, p2 , p3, p4, p5) else null
}

fun <T1 : Any, R> safeWith(receiver: T1?, block: T1.() -> R?): R? {
    return if (receiver != null) receiver.block() else null
}

fun Boolean.toVisibleOrGone(): Int = if (this) View.VISIBLE else View.GONE


fun String.toUri(): Uri = Uri.parse(this)

fun File.toUri(): Uri = Uri.fromFile(this)

/**
 * Throws IllegalArgumentException for a non-file scheme or a missing path.
 */
fun Uri.toFile(): File {
    require(scheme == ContentResolver.SCHEME_FILE) { "Uri lacks 'file' scheme: $this" }
    return File(path ?: throw IllegalArgumentException("Uri path is null: $this"))
}


/**
 * AES/CTR without padding keeps the input length, so the output has two hex characters per input
 * byte; any failure, such as a bad key length, returns an empty string.
 */
fun encrypt(password: String, keyBase64: String, ivHex: String): String {
    try {
        val secureKey = SecretKeySpec(Base64.decode(keyBase64, Base64.DEFAULT), "AES")
        val ivSpec = IvParameterSpec(ivHex.toByteArray())
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, secureKey, ivSpec)
        return byteArrayToHexString(cipher.doFinal(password.toByteArray()))
    }catch (e : Exception) {
        e.printStackTrace()
        return ""
    }
}

/**
 * The formatter treats each byte as unsigned, so -1 becomes "ff" and 10 becomes "0a".
 */
fun byteArrayToHexString(bytes: ByteArray) : String{
    val sb = StringBuilder()
    for (byte in bytes) {
        val hex = String.format("%02x", byte)
        sb.append(hex)
    }
    return sb.toString()
}
