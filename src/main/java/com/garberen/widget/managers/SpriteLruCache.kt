/*
 * Weighs cached bitmaps in kilobytes, so maxSize must also be given in kilobytes.
 */
package com.garberen.widget.managers

import android.graphics.Bitmap
import android.util.LruCache

class SpriteLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, bitmap: Bitmap): Int {
        // 返回Bitmap占用的内存大小（KB）
        return bitmap.byteCount / 1024
    }
}
