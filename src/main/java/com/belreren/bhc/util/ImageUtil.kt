/*
 * Normalises images on disk: rotation follows EXIF orientation, re-encoding lowers JPEG quality,
 * and content Uris are copied into the cache directory as temporary jpg files. Each transform
 * rewrites the given file in place and returns it, or null when writing fails. cacheDirFileClear
 * later removes those jpg copies through fileDelete.
 */
package com.belreren.bhc.util

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

/**
 * Rotates only for EXIF 90, 180 or 270; if the image cannot be decoded or EXIF cannot be read, the
 * original file comes back untouched.
 */
fun rotateImageFile(photoFile: File?): File? {
    if (photoFile == null) return null
    var result: File? = photoFile
    val image = BitmapFactory.decodeFile(photoFile.path)
    var ei: ExifInterface? = null
    try {
        ei = ExifInterface(photoFile.path)
    } catch (e: IOException) {
        e.printStackTrace()
    }

    ei?.takeIf { image != null }?.let {
        val orientation = it.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        result = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> createRotatedImageFile(photoFile, image!!, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> createRotatedImageFile(photoFile, image!!,180)
            ExifInterface.ORIENTATION_ROTATE_270 -> createRotatedImageFile(photoFile, image!!,270)
            else -> photoFile
        }
    }
    return result
}

/**
 * Overwrites photoFile with the rotated JPEG at quality 100; Bitmap.compress writes no EXIF, so
 * the new file has no orientation tag to rotate again. The passed bitmap is recycled and must not
 * be reused, and null means the write failed.
 */
fun createRotatedImageFile(photoFile: File, image: Bitmap, degree: Int): File? {
    val matrix = Matrix()
    matrix.postRotate(degree.toFloat())
    val rotatedImage = Bitmap.createBitmap(image, 0, 0, image.width,
            image.height, matrix, true)
    image.recycle() //이미지 비트맵 회전되어 기존의 이미지는 필요 없으므로 제거
    var rotatedFile: File? = photoFile

    try {
        val out = FileOutputStream(rotatedFile)
        rotatedImage.compress(Bitmap.CompressFormat.JPEG,100,out)
        out.flush()
        out.close()
    } catch (e: IOException) {
        rotatedFile = null
    }
    return rotatedFile
}

/**
 * Re-encodes the image in place as JPEG quality 50 with unchanged dimensions, since the matrix is
 * identity; null for null input, an undecodable image or a write error.
 */
fun createResizeImageFile(photoFile: File?): File? {
    var result: File? = photoFile ?: return null
    val matrix = Matrix()

    val imageBitmap = BitmapFactory.decodeFile(photoFile.path)
    if (imageBitmap == null) return null
    else {
        try {
            val image = BitmapFactory.decodeFile(photoFile.path)
            val rotatedImage = Bitmap.createBitmap(image, 0, 0, imageBitmap.width, imageBitmap.height, matrix, true)

            val out = FileOutputStream(result)
            rotatedImage.compress(Bitmap.CompressFormat.JPEG, 50, out)
            out.flush()
            out.close()
        } catch (e: IOException) {
            result = null
        }
    }

    return result
}

/**
 * Returns the display name column of the Uri, not a filesystem path; null when the query gives no
 * row, and any opened cursor is closed in finally.
 */
fun getFilePath(context: Context, uri: Uri?): String? {
    var cursor: Cursor? = null
    val projection = arrayOf(
        MediaStore.MediaColumns.DISPLAY_NAME
    )

    try {
        cursor = context.contentResolver.query(uri!!, projection, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)
            return cursor.getString(column_index)
        }
    } finally {
        cursor?.close()
    }
    return null
}

/**
 * Copies the content behind the Uri into a new temp jpg in cacheDir, 4096 bytes at a time; null if
 * context or Uri is null, no display name is found, or an IOException occurs.
 */
fun getFileFromURITarget29(context: Context?, uri: Uri?): File? {
    var result: File? = null

    if (context != null && uri != null) {
        try {
            // The temp file could be whatever you want
            val parcelFileDescriptor = context.contentResolver
                    .openFileDescriptor(uri, "r", null)

            val fileName = getFilePath(context, uri)

            parcelFileDescriptor?.use {
                fileName?.let {
                    val inputStream = FileInputStream(parcelFileDescriptor.fileDescriptor)
                    result = File.createTempFile("vantage_${System.currentTimeMillis()/7}", ".jpg", context.cacheDir)
                    val outputStream = FileOutputStream(result)
                    val temp = ByteArray(4096)

                    var count = inputStream.read(temp)

                    while (count != -1 ) {
                        outputStream.write(temp, 0, count)
                        count = inputStream.read(temp)
                    }
                    inputStream.close()

                    outputStream.flush()
                    outputStream.close()

                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
            result = null
        }
    }

    return result
}

/**
 * listFiles returns null for an unreadable directory, in which case nothing is deleted.
 */
fun cacheDirFileClear(context: Context) {
    File(context.cacheDir.absolutePath)
        .listFiles { file -> file.name.endsWith("jpg") }?.forEach {
            fileDelete(it.absolutePath)
        }
}

fun fileDelete(filePath: String?) {
    if (filePath == null) return

    try {
        val delFile = File(filePath)
        if (delFile.exists()) delFile.delete()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
