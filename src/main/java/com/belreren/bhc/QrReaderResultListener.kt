package com.belreren.bhc

import com.belreren.bhc.repository.QrData

/**
 * @description QR코드 답변을 콜백해주는 인터페이스
 */
interface QrReaderResultListener {
    fun onFailed()

    /**
     * Receives the QrData read from a scanned QR code.
     */
    fun onSuccess(qrData: QrData)
}
