/*
 * Base activity that gives its subclasses shared helpers: layout binding, runtime permission
 * flows, last known location, QR scanning, picking or capturing an image for a WebView file
 * chooser, picking a contact, dialogs, a network check, a double-press exit and window brightness.
 * Most flows store the caller's listener or callback in a field, then start a permission request
 * or an activity launcher, and deliver the result later from onRequestPermissionsResult or a
 * launcher callback, so each flow holds one pending caller and a new call replaces the old one.
 * The image flow shares filePathCallback, photoUri and photoFile across showFileChooser,
 * getUriToDefaultCamera, the permission handler and launcherFileSelect. All launchers are property
 * initializers, so they are registered before the activity starts, as registerForActivityResult
 * requires.
 */
package com.belreren.bhc

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.belreren.bhc.dialog.LoadingDialog
import com.belreren.bhc.dialog.NetworkFragmentDialog
import com.belreren.bhc.repository.QrData
import com.belreren.bhc.util.createResizeImageFile
import com.belreren.bhc.util.getFileFromURITarget29
import com.belreren.bhc.util.isMoreAndroidQ
import com.belreren.bhc.util.rotateImageFile
import com.belreren.bhc.util.toastShort
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import java.io.File
import java.io.IOException

/**
 * Abstract, so only subclasses are created; every helper runs against the subclass instance as
 * both Activity and Context.
 */
abstract class CommonActivity : AppCompatActivity() {
    private val TAG = CommonActivity::class.java.simpleName

    /**
     * Returns this typed as Activity, for calls inside lambdas where a bare this would mean the
     * lambda's receiver.
     */
    protected val activity: Activity
        get() = this

    protected val context: Context
        get() = this

    private var progressDialog: LoadingDialog? = null

    private lateinit var layoutParam: WindowManager.LayoutParams

    private var onContactsPickListener: OnContactsPickListener? = null

    private var alertDialog: AlertDialog? = null

    private var alertDialogConfirm: AlertDialog? = null

    /**
     * Meant as a property delegate: the first read calls DataBindingUtil.setContentView, so the
     * layout becomes the content view at that moment and the first read must happen once the
     * activity is being created.
     */
    protected inline fun <reified T : ViewDataBinding> binding(@LayoutRes resId: Int): Lazy<T> =
        lazy { DataBindingUtil.setContentView(this, resId) }

    /**
     * Lazy, so the Play services client is built only when a location is first requested.
     */
    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(activity)
    }


    /**
     * These codes route results in onRequestPermissionsResult, so each must differ from any other
     * request code the activity uses.
     */
    private val requestCodeLocation = 101
    private val requestCodeCamera = 102
    private val requestCodeStorage = 103
    private val requestCodeNotification = 104

    /**
     * Held until a scan or location result arrives; a later start call overwrites the listener, so
     * only the latest caller hears back.
     */
    private var qrReaderResultListener: QrReaderResultListener? = null
    private var locationResultListener: LocationResultListener? = null

    /**
     * Dismisses any tracked dialog that is still showing so it does not outlive the destroyed
     * window.
     */
    override fun onDestroy() {
        super.onDestroy()
        progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        alertDialogConfirm?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Dispatches each permission result to the flow that asked for it, chosen by request code.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodeLocation) {
            // the last result decides; no results count as denied
            if ((grantResults.lastOrNull() ?: PackageManager.PERMISSION_DENIED) == PackageManager.PERMISSION_DENIED) {
                locationResultListener?.onDenied()
            } else {
                locationUpdate()
            }
        }
        // The camera flow goes on unless the first result is a denial, so an empty result array
        // from a cancelled request still reaches the permission recheck below; on success the
        // stored callback reopens the chooser, otherwise the WebView gets null and the callback is
        // dropped, which ends that file request.
        if (requestCode == requestCodeCamera) {
            if (!(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED)) {
                if (isCheckCameraStoragePermission()) {
                    filePathCallback?.let { showFileChooser(it) }
                } else {
                    showDialogPermissionCameraWithStorage()
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                    Log.e(TAG, "filePathCallback?.onReceiveValue(null)")
                }
            } else {
                showDialogPermissionCameraWithStorage()
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null

            }
        }
        // Same handling as the camera branch but keyed on the last result, and an empty result
        // array is ignored here.
        if (requestCode == requestCodeStorage && grantResults.isNotEmpty()) {
            if (grantResults.last() == PackageManager.PERMISSION_DENIED) {
                showDialogPermissionCameraWithStorage()
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
                Log.e(TAG, "filePathCallback?.onReceiveValue(null)")
            } else {
                if (isCheckCameraStoragePermission()) {
                    filePathCallback?.let { showFileChooser(it) }
                } else {
                    showDialogPermissionCameraWithStorage()
                    filePathCallback?.onReceiveValue(null)
                    filePathCallback = null
                    Log.e(TAG, "filePathCallback?.onReceiveValue(null)")
                }
            }
        }

        // Only a denial gets a reaction, a dialog pointing the user to device settings; a grant
        // needs nothing more.
        if (requestCode == requestCodeNotification) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                Log.d(
                    TAG,
                    "grantResults[0], permissions[0] : ${grantResults[0]} , ${permissions[0]}"
                )

                showAlertDialog(
                    getString(R.string.request_notification_permission_to_device_setup),
                    null,
                    positiveListener = {},
                    cancelListener = {}
                )


            }
        }
    }

    /**
     * Returns true when CAMERA is granted; no other permission is checked.
     */
    private fun isCheckCameraStoragePermission(): Boolean {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            return false

        }
        return true
    }

    /**
     * Shows the settings dialog only while CAMERA is still denied, so a denial of some other
     * permission alone shows nothing.
     */
    private fun showDialogPermissionCameraWithStorage() {
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_DENIED
        ) {
            showAlertDialog(
                getString(R.string.request_camera_permission_to_device_setup),
                null,
                positiveListener = {
                },
                cancelListener = {
                }
            )
        }
    }


    /**
     * Stores the listener and launches the scanner screen QRCodeScanActivity with orientation
     * lock, barcode image capture and no beep; each text is passed as a string extra and the
     * result arrives in qrReaderLauncher.
     */
    fun startQrReader(
        title: String?,
        guide: String?,
        descSubject: String?,
        desc1Symbol: String?,
        desc1: String?,
        desc2Symbol: String?,
        desc2: String?,
        desc3Symbol: String?,
        desc3: String?,
        listener: QrReaderResultListener
    ) {
        qrReaderResultListener = listener
        ScanOptions().apply {
            setCaptureActivity(QRCodeScanActivity::class.java)
            setOrientationLocked(true)
            setBarcodeImageEnabled(true)
            setBeepEnabled(false)
            // A null or empty title falls back to the resource title, e.g. "" gives null from
            // takeUnless and then the resource string; every other null text is sent as "".
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_TITLE",
                title.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.qr_screen_title)
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_GUIDE",
                guide.orEmpty()
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_DESC_SUBJECT",
                descSubject.orEmpty()
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_DESC_1_SYMBOL",
                desc1Symbol.orEmpty()
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_DESC_1",
                desc1.orEmpty()
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_DESC_2_SYMBOL",
                desc2Symbol.orEmpty()
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_DESC_2",
                desc2.orEmpty()
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_DESC_3_SYMBOL",
                desc3Symbol.orEmpty()
            )
            addExtra(
                "INTENT_DATA_QR_CODE_SCAN_DESC_3",
                desc3.orEmpty()
            )
        }.also(qrReaderLauncher::launch)
    }

    /**
     * Stores the listener, then reads the location or asks for permission; on grant
     * onRequestPermissionsResult calls locationUpdate again.
     */
    fun startLocation(listener: LocationResultListener) {
        locationResultListener = listener
        locationUpdate()
    }


    /**
     * Permission is asked for only when both fine and coarse are denied, so a coarse-only grant
     * still reads the location.
     */
    @SuppressLint("MissingPermission")
    private fun locationUpdate() {
        Log.e(TAG, "locationUpdate()")
        if (ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_DENIED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_DENIED
        ) {
            Log.e(TAG, "locationUpdate() 위치서비스 권한이 없을경우")
            // Both permissions are requested together; the answer comes back through
            // requestCodeLocation.
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                requestCodeLocation
            )
        } else {
            Log.e(TAG, "locationUpdate() - 1")
            // Only success is listened for, so a failed task reports nothing; a null last location
            // is reported as LatLng(0.0, 0.0).
            fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
                Log.e(TAG, "latitude : ${location?.latitude}")
                Log.e(TAG, "longitude : ${location?.longitude}")
                locationResultListener?.onSuccess(
                    LatLng(location?.latitude ?: 0.0, location?.longitude ?: 0.0)
                )
            }
        }
    }

    /**
     * Builds the loading dialog once and reuses it; posting to the UI thread lets background code
     * call this, and the isShowing check stops a second show.
     */
    fun showProgressDialog() {
        if (!isFinishing && !isDestroyed) {
            if (progressDialog == null) {
                progressDialog = LoadingDialog(this)
            }
            try {
                runOnUiThread {
                    progressDialog?.takeUnless { it.isShowing }?.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Hides the dialog only if it is showing; skipped once the activity is finishing or destroyed,
     * as is showing.
     */
    fun dismissProgressDialog() {
        if (!isFinishing && !isDestroyed) {
            runOnUiThread {
                progressDialog?.takeIf { it.isShowing }?.dismiss()
            }
        }
    }

    /**
     * Builds the same single-button dialog as showAlertDialog, with no negative listener; nothing
     * is shown on a finishing or destroyed activity.
     */
    fun showVersionUpdateDialog(
        message: String?,
        posButton: String? = getString(R.string.default_alert_dialog_positive_button),
        positiveListener: View.OnClickListener? = null,
        cancelListener: View.OnClickListener? = null
    ) {
        if (!(isDestroyed || isFinishing)) {
            CustomFragmentDialog.newInstance(message, posButton, null, false)
                .apply {
                    setPositiveListener(positiveListener)
                    setNegativeListener(null)
                    setCancelListener(cancelListener)
                }.show(supportFragmentManager, TAG)
        }
    }

    fun showAlertDialog(
        message: String?,
        posButton: String? = getString(R.string.default_alert_dialog_positive_button),
        positiveListener: View.OnClickListener? = null,
        cancelListener: View.OnClickListener? = null
    ) {
        if (!(isDestroyed || isFinishing)) {
            CustomFragmentDialog.newInstance(message, posButton, null, false)
                .apply {
                    setPositiveListener(positiveListener)
                    setNegativeListener(null)
                    setCancelListener(cancelListener)
                }.show(supportFragmentManager, TAG)
        }
    }

    /**
     * The negative listener also serves as the cancel listener, so dismissing the dialog acts like
     * pressing the negative button.
     */
    fun showAlertDialogConfirm(
        message: String?,
        posButton: String?,
        negButton: String?,
        positiveListener: View.OnClickListener? = null,
        negativeListener: View.OnClickListener? = null
    ) {
        if (!(isDestroyed || isFinishing)) {
            CustomFragmentDialog.newInstance(message, posButton, negButton, true)
                .apply {
                    setPositiveListener(positiveListener)
                    setNegativeListener(negativeListener)
                    setCancelListener(negativeListener)
                }.show(supportFragmentManager, TAG)
        }
    }

    /**
     * Set while the network dialog is up so repeated failures do not stack dialogs; only the two
     * button listeners clear it.
     */
    private var errorDialogIsShowing = false
    fun showNetworkErrorDialog(onReload: () -> Unit = {}) {
        if (!isDestroyed && !isFinishing && !errorDialogIsShowing) {
            errorDialogIsShowing = true
            NetworkFragmentDialog.newInstance(
                this.getString(R.string.networks_error),
                "재시도",
                "취소",
                true
            ).apply {
                setPositiveListener {
                    errorDialogIsShowing = false
                    onReload()
                }
                // Choosing the negative button closes the current activity.
                setNegativeListener {
                    errorDialogIsShowing = false
                    finish()
                }
            }.show(supportFragmentManager, "NetworkDialog")
        }
    }

    /**
     * True only when the active network reports a cellular, Wi-Fi or Ethernet transport; a missing
     * service or null capabilities counts as disconnected. Internet reachability itself is not
     * checked.
     */
    fun isNetworkConnected(): Boolean {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
        System.out.println("네트워크에러==============================" + networkCapabilities)
        return networkCapabilities?.run {
            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false
    }

    private var backPressedTime = 0L
    /**
     * Double-press exit: the first call stores the time and shows a toast, and a call within 2000
     * ms finishes. Example: calls at 10000 and 11500 give 1500, in range, so finish; a gap of 3000
     * only toasts again. A negative gap from a clock change also counts as a first press.
     */
    fun finishApp() {
        val now = System.currentTimeMillis()
        val time = now - backPressedTime
        if (time in 0..2000) {
            finish()
        } else {
            backPressedTime = now
            context.toastShort(this@CommonActivity.getString(R.string.toast_msg_app_finish))
        }
    }

    /**
     * Pending WebView file request, kept across the permission prompt and the chooser; set back to
     * null after each answer so it is answered once.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    /**
     * A null content from a cancelled scan reports onFailed; otherwise the text is wrapped in
     * QrData and given to the stored listener.
     */
    private val qrReaderLauncher = registerForActivityResult(ScanContract()) {
        it.contents?.let { qrCode ->
            Log.e("qrReaderLauncher", "qrCode : $qrCode")
            qrReaderResultListener?.onSuccess(QrData(qrCode)) ?: qrReaderResultListener?.onFailed()
        } ?: qrReaderResultListener?.onFailed()
    }

    /**
     * Capture target made for the current chooser launch; cleared after every chooser result.
     */
    private var photoUri: Uri? = null
    /**
     * A null callback does nothing. Without camera permission the callback is kept and permission
     * requested, and the permission handler calls back here; otherwise a chooser opens offering
     * image content and a camera capture aimed at a freshly made target.
     */
    fun showFileChooser(callback: ValueCallback<Array<Uri>>?) {

        callback?.let {
            this.filePathCallback = callback

            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_DENIED
            ) {


                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA),
                    requestCodeCamera
                )
            } else {
                // Asks for one openable image so the returned URI can be read as a stream.
                val intentContent = Intent(Intent.ACTION_GET_CONTENT).apply {
                    putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                    addCategory(Intent.CATEGORY_OPENABLE)
                    type = "image/*"
                }

                val intentSelect =
                    Intent.createChooser(intentContent, getString(R.string.select_action_get_image))
                        .putExtra(
                            Intent.EXTRA_INITIAL_INTENTS, arrayOf(
                                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                    .putExtra(MediaStore.EXTRA_OUTPUT, getUriToDefaultCamera())
                            )
                        )
                launcherFileSelect.launch(intentSelect)
            }
        }
    }

    private var photoFile: File? = null

    /**
     * On Android Q and later it inserts a MediaStore image row under a DCIM subfolder and returns
     * its content URI, setting no photoFile. Earlier it makes a temp JPEG in the public DCIM
     * subfolder and records it in photoFile. A failed insert gives null, and an IOException leaves
     * photoUri as it was.
     */
    private fun getUriToDefaultCamera(): Uri? {
        if (isMoreAndroidQ()) {
            val contentValues = ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "vantage_${System.currentTimeMillis() / 7}.jpg")
                put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/vantage")
                put(MediaStore.Images.Media.IS_PENDING, 0)
            }

            photoUri = contentResolver.insert(
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                contentValues
            )
        } else {
            val storageDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "/vantage"
            )
            // The mkdirs result is not checked; if the folder still does not exist, createTempFile
            // throws an IOException and the catch below handles it.
            if (!storageDir.exists()) {
                storageDir.mkdirs()
                Log.e(TAG, "!storageDir.exists()")
            }

            try {
                val file =
                    File.createTempFile("vantage_${System.currentTimeMillis() / 7}", ".jpg", storageDir)
                // From Android N, handing a file URI to another app throws
                // FileUriExposedException, so a FileProvider content URI is used; its authority
                // must match the provider declared in the manifest.
                photoUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, "com.belreren.bhc.fileprovider", file)
                } else {
                    Uri.fromFile(file)
                }
                photoFile = file
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return photoUri
    }


    /**
     * Asks the media scanner to index the captured file so it shows up in gallery apps on the
     * file-path route.
     */
    private fun mediaScanFile(file: File?) {
        MediaScannerConnection.scanFile(
            context,
            arrayOf(file?.path),
            null
        ) { _, _ -> Log.e(TAG, "mediaScanFile done") }
    }

    /**
     * On success it chooses capture or pick, turns the image into a File, resizes it, puts the
     * resized file's URI into the result intent, and gives parseResult's array to the WebView. On
     * cancel it deletes the unused capture target and sends null. Both paths then clear the
     * callback and photoUri.
     */
    private val launcherFileSelect =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                var imageData = result.data
                // A camera app given EXTRA_OUTPUT writes to photoUri and returns no data intent or
                // one without data, so no data plus a prepared photoUri means a capture rather than
                // a pick.
                if (imageData?.data == null && photoUri != null) {
                    Log.e(TAG, "카메라의 경우")
                    if (isCheckCameraStoragePermission()) {
                        // On Q and later the MediaStore URI is used as is; earlier the file is
                        // scanned and replaced by the output of rotateImageFile.
                        if (isMoreAndroidQ()) {
                            imageData = Intent().apply {
                                data = photoUri
                            }
                        } else {
                            mediaScanFile(photoFile)
                            imageData = Intent().apply {
                                data = Uri.fromFile(rotateImageFile(photoFile))
                            }
                        }

                    } else {
                        // Without camera permission this returns at once, skipping both the
                        // delivery to the WebView and the field resets at the end.
                        return@registerForActivityResult
                    }

                } else {
                    Log.e(TAG, "앨범선택의 경우")
                    imageData?.data = result.data?.data
                    // A picked picture leaves the camera target made for this chooser empty.
                    if (result.data?.data != null) photoUri?.let { contentResolver.delete(it, null, null) }
                }
                // On Q and later the content URI is turned into a File by getFileFromURITarget29;
                // earlier the URI path is taken as a file path, which matches the file URI built
                // for a capture.
                imageData?.data?.let { imageUri ->

                    val imgFile = if (isMoreAndroidQ()) {
                        getFileFromURITarget29(context, imageUri)
                    } else {
                        imageUri.path?.let { File(it) }
                    }
                    //최종 파일 경로
                    val createImgFile = createResizeImageFile(imgFile)

                    // If resizing yields nothing, the unresized URI is still sent.
                    if (createImgFile != null) {
                        imageData?.data = Uri.fromFile(createImgFile)
                    }
                }
                Log.e(TAG, "result.data?.data : ${result.data?.data}")
                Log.e(TAG, "photoUri : $photoUri")
                Log.e(TAG, "imageData : ${imageData?.data}")
                Log.e(TAG, "filePathCallback null : ${filePathCallback == null}")

                // For RESULT_OK with an intent holding data, parseResult yields a one-element
                // array with that URI.
                filePathCallback?.onReceiveValue(
                    WebChromeClient.FileChooserParams.parseResult(
                        result.resultCode,
                        imageData
                    )
                )
            } else {
                // Removes the capture target made for this chooser so a cancelled capture leaves
                // no empty image.
                photoUri?.let { contentResolver.delete(it, null, null) }
                Log.e(TAG, "filePathCallback?.onReceiveValue(null)")
                filePathCallback?.onReceiveValue(null)
            }
            filePathCallback = null
            photoUri = null

        }

    /**
     * Reads the display name and number of the picked phone row; only the first row is used, and
     * the listener is called only when a row exists.
     */
    private val launcherContactsPick =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                result.data?.data?.let { contactData ->

                    val nameColumn = "display_name"
                    // These are the raw column names behind the contacts Phone display name and
                    // number.
                    val phoneColumn = "data1"

                    val projection = arrayOf(nameColumn, phoneColumn)

                    val cursor = contentResolver.query(contactData, projection, null, null, null)

                    if (cursor != null && cursor.moveToFirst()) {
                        val nameColumnIndex = cursor.getColumnIndex(nameColumn)
                        val phoneColumnIndex = cursor.getColumnIndex(phoneColumn)

                        val name = cursor.getString(nameColumnIndex)
                        //표준서식 변환
                        val number = cursor.getString(phoneColumnIndex)
                            .takeUnless { it.isEmpty() }
                            ?.replace("-", "")
                            ?.replace("+82","0")
                            ?.replace(" ","")

                        Log.e(TAG, "연락처 data name - $name")
                        Log.e(TAG, "연락처 data number - $number")


                        onContactsPickListener?.onData(name = name,phoneNum = number)

                    }
                    // Closed whether or not a row was read.
                    cursor?.close()
                }
            }
        }

    /**
     * Picking from the phone-number table returns a URI to one number row, which the query above
     * expects.
     */
    fun getContacts(listener: OnContactsPickListener) {
        onContactsPickListener = listener
        launcherContactsPick.launch(
            Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
        )
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions skip the
     * request; a denial is handled in onRequestPermissionsResult.
     */
    fun checkNotificationPermission() {
        Log.e(TAG, "checkNotificationPermission")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                activity, Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // 권한이 없다면 요청
            requestPermissions(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                requestCodeNotification
            )


        }
    }


    /**
     * -1 hands brightness back to the user's setting; the attributes must be assigned back to the
     * window for the change to apply, and only this window is affected.
     */
    fun setOriginBrightness() {
        runOnUiThread {
            layoutParam = window.attributes
            layoutParam.screenBrightness = -1f
            window.attributes = layoutParam
        }
    }

    /**
     * 1f sets this window to full brightness until setOriginBrightness restores it.
     */
    fun setMaxBrightness() {
        runOnUiThread {
            layoutParam = window.attributes
            layoutParam.screenBrightness = 1f
            window.attributes = layoutParam
        }
    }
}
