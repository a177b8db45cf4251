/*
 * Runs a QR code scan screen that hosts a scanner view from ZXing Android Embedded and drives it
 * through a CaptureManager. onCreate sets up the capture with decoding started, then fills the
 * title, guide and description rows from intent extras. The lifecycle, save-state and permission
 * callbacks pass on to that same capture object, which only exists if the binding has a scanner
 * view. When camera permission is refused and the system won't show a rationale, the result
 * reaches the capture only after the user closes an in-app dialog.
 */
package com.belreren.bhc

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.belreren.bhc.databinding.ActivityQrCodeScanBinding
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView

class QRCodeScanActivity : AppCompatActivity(), DecoratedBarcodeView.TorchListener {

    private val TAG: String = "QRCodeScanActivity"

    private var binding: ActivityQrCodeScanBinding? = null

    private var capture: CaptureManager? = null

    private val switchFlashlightButton: Button? = null

    private var viewfinderView: ViewfinderView? = null


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = DataBindingUtil.setContentView(
            this@QRCodeScanActivity,
            R.layout.activity_qr_code_scan
        )

        // Asks the package manager whether the device has a camera flash.
        val hasFlash = hasFlash()
        if (!hasFlash) {
            switchFlashlightButton?.visibility = View.GONE
        }
        // Registers this activity for the torch callbacks further down.
        binding?.barcodeScannerView?.setTorchListener(this)
        binding?.barcodeScannerView?.let { scannerView ->
            capture = CaptureManager(this@QRCodeScanActivity, scannerView).apply {
                // Reads scan options from the launching intent and restores any state saved by
                // onSaveInstanceState when the activity is recreated.
                initializeFromIntent(intent, bundle)
                // The library's own missing-permission dialog is turned off, because
                // onRequestPermissionsResult shows a CustomFragmentDialog for that case instead.
                setShowMissingCameraPermissionDialog(false)
                decode()
            }
        }
        // Looks up the viewfinder inside the scanner view by its library ID, so the mask colour
        // and laser can be set directly.
        viewfinderView = findViewById(R.id.zxing_viewfinder_view)
        viewfinderView?.setMaskColor(ContextCompat.getColor(this, R.color.black_50))
        changeLaserVisibility(true)
        binding?.tvTitle?.setText(intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_TITLE"))

        // takeIf turns empty extras into null, so an extra passed as "" keeps its view hidden,
        // just like a missing extra.
        val guide = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_GUIDE").takeIf { !it.isNullOrEmpty() }
        val descSubject = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_DESC_SUBJECT").takeIf { !it.isNullOrEmpty() }
        val desc1Symbol = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_DESC_1_SYMBOL").takeIf { !it.isNullOrEmpty() }
        val desc1 = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_DESC_1").takeIf { !it.isNullOrEmpty() }
        val desc2Symbol = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_DESC_2_SYMBOL").takeIf { !it.isNullOrEmpty() }
        val desc2 = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_DESC_2").takeIf { !it.isNullOrEmpty() }
        val desc3Symbol = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_DESC_3_SYMBOL").takeIf { !it.isNullOrEmpty() }
        val desc3 = intent.getStringExtra("INTENT_DATA_QR_CODE_SCAN_DESC_3").takeIf { !it.isNullOrEmpty() }

        guide?.let {
            binding?.tvGuide?.visibility = View.VISIBLE
            binding?.tvGuide?.text = guide
        }

        descSubject?.let {
            binding?.tvDescSubject?.visibility = View.VISIBLE
            binding?.tvDescSubject?.text = descSubject
        }

        desc1Symbol?.let {
            binding?.tvDesc1Symbol?.visibility = View.VISIBLE
            binding?.tvDesc1Symbol?.text = desc1Symbol
        }

        desc1?.let {
            binding?.tvDesc1?.visibility = View.VISIBLE
            binding?.tvDesc1?.text = desc1
        }

        desc2Symbol?.let {
            binding?.tvDesc2Symbol?.visibility = View.VISIBLE
            binding?.tvDesc2Symbol?.text = desc2Symbol
        }

        desc2?.let {
            binding?.tvDesc2?.visibility = View.VISIBLE
            binding?.tvDesc2?.text = desc2
        }

        desc3Symbol?.let {
            binding?.tvDesc3Symbol?.visibility = View.VISIBLE
            binding?.tvDesc3Symbol?.text = desc3Symbol
        }

        desc3?.let {
            binding?.tvDesc3?.visibility = View.VISIBLE
            binding?.tvDesc3?.text = desc3
        }

        // Only the subject and the three texts decide the bar's visibility, not the symbols. If
        // only the DESC_2_SYMBOL extra is set, that symbol view is made visible but the bar is
        // GONE.
        val isVisibleDescBar = descSubject != null || desc1 != null || desc2 != null || desc3 != null
        binding?.descBar?.visibility = if (isVisibleDescBar) View.VISIBLE else View.GONE

        binding?.btnCancel?.setOnClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The capture must follow resume and pause so that camera preview and decoding stop while
        // the screen is not in the foreground.
        capture?.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture?.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the capture state in the same bundle that initializeFromIntent reads in onCreate.
        capture?.onSaveInstanceState(outState)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The scanner view gets each key first. Only keys it does not consume fall through to the
        // default activity handling.
        return (binding?.barcodeScannerView?.onKeyDown(keyCode, event) ?: false) || super.onKeyDown(keyCode, event)
    }

    private fun hasFlash(): Boolean {
        return applicationContext.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    override fun onTorchOn() {
    }

    override fun onTorchOff() {
    }

    private fun changeLaserVisibility(visible: Boolean) {
        // Hides or shows the moving laser line over the viewfinder.
        viewfinderView?.setLaserVisibility(visible)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e(TAG, "onRequestPermissionsResult : requestCode : $requestCode , permissions : $permissions , grantResults : $grantResults")

        // -1 is PackageManager.PERMISSION_DENIED. Together with no rationale, this means the
        // camera is refused and the system will not explain the request.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == -1
            && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {

            // While the activity is finishing or destroyed, no dialog is shown, and the early
            // return means the capture never receives this result.
            if (!isFinishing && !isDestroyed) {

                val customFragmentDialog = CustomFragmentDialog.newInstance(
                    message = getString(R.string.camera_permission_denied),
                    posButton = getString(R.string.default_alert_dialog_positive_button),
                    negButton = null,
                    isConfirm = false
                )
                // Whether the user presses the button or cancels the dialog, the original result
                // is passed to the capture afterwards.
                customFragmentDialog.setPositiveListener {
                    capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
                customFragmentDialog.setNegativeListener(null)
                customFragmentDialog.setCancelListener {
                    capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
                }
                customFragmentDialog.show(supportFragmentManager, TAG)
            }

            // Returning here stops the capture from getting the result twice, once now and once
            // from the dialog.
            return
        }

        // Granted results, and denials where a rationale can still be shown, go to the capture at
        // once.
        capture?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
