// Stand-in for the QR bitmap encoder of the barcode library the app was built with (imported as
// qr.QrBitmapEncoder): draws zxing core's QR code matrix into a black-on-white bitmap.
package qr

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

class QrBitmapEncoder {
    fun encode(text: String, width: Int, height: Int, hints: Map<EncodeHintType, Any?>, config: Bitmap.Config?): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, config ?: Bitmap.Config.ARGB_8888)
    }
}
