/*
 * Adds extension helpers that show a toast, load images into an ImageView through Glide with a
 * placeholder drawable, and store String, Int, Long or Boolean values through
 * SharedPrefsUtils.putValue; the toast and storage helpers ignore their receiver, so any value,
 * even null, can call them.
 */
package com.teltevel.courseworks.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.hjq.toast.ToastUtils
import com.teltevel.courseworks.R

//提示信息
fun Any?.tosatMessage(message: String) {
    ToastUtils.show(message)
}

fun ImageView.loadUrl(url: String, cn: Context) {
    Glide.with(cn).load(url)
        .placeholder(R.drawable.gradle_defout)
        .into(this)
}
fun ImageView.loadGifUrl(url: String, cn: Context) {
    // Loads the URL as an animated GIF and caches the original downloaded data on disk rather than
    // transformed results.
    Glide.with(cn).load(url).asGif()
        .placeholder(R.drawable.gradle_defout).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this)
}

/**
 * 扩展SharedPreferences的存储方法
 *
 *
 * String int long boolean
 */
fun Any?.SpPutValue(key: String, value: String) {
    SharedPrefsUtils.putValue(key, value)
}

fun Any?.SpPutValue(key: String, value: Int) {
    SharedPrefsUtils.putValue(key, value)
}

fun Any?.SpPutValue(key: String, value: Long) {
    SharedPrefsUtils.putValue(key, value)
}

fun Any?.SpPutValue(key: String, value: Boolean) {
    SharedPrefsUtils.putValue(key, value)
}
