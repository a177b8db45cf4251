/*
 * View helpers for inflating layouts, looking up the status bar height, converting dp to pixels
 * and running code after a frame animation. The animation callback is timed by a delay, not by a
 * listener. JvmName exposes them to Java as static methods of ViewUtil.
 */
@file:JvmName("ViewUtil")

package com.belreren.bhc.util

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

fun createView(layoutId: Int, parent:ViewGroup): View {
    val inflater = LayoutInflater.from(parent.context)
    // With attachToRoot false, the parent only supplies layout params, so the caller must add the
    // returned view itself.
    return inflater.inflate(layoutId, parent,false)
}

fun ViewGroup.createView(layoutId: Int): View {
    val inflater = LayoutInflater.from(context)
    return inflater.inflate(layoutId,this,false)
}

fun removeOnGlobalLayoutListener(view: View, listener:ViewTreeObserver.OnGlobalLayoutListener){
    view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
}

fun getVisibleOrGone(isVisible:Boolean): Int = isVisible.toVisibleOrGone()

// 상태바 높이를 구하는 함수
fun getStatusBarHeight(context: Context): Int {
    // Returns 0 when the dimen is absent, and getDimensionPixelSize(0) then throws.
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    return context.resources.getDimensionPixelSize(resourceId)
}

fun AnimationDrawable.onAnimationFinished(block:() -> Unit) {
    // 1. 총 몇 프레임인지 가져옴
    val frames = this.numberOfFrames
    // Timing starts at this call, not at the animation's start. For example, three 100 ms frames
    // run block after 300 + 200 = 500 ms. Handler() binds to the calling thread's Looper.
    var animationDuration = 0L
    // 2. 전체 길이를 구함
    (0 until frames).forEach { i ->
        animationDuration += this.getDuration(i).toLong()
    }
    // 3. (Handler에서)모든 프레임 길이를 합산 한 길이 만큼 기다려줌
    Handler().postDelayed({ block() },animationDuration + 200)
}

private fun Context.dp2Px(dp: Float): Int {
    // Multiplies by screen density, and toInt() truncates, so 10 dp at density 2.75 gives 27.5,
    // which becomes 27.
    val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    return px.toInt()
}

fun convertDpToPixel(context: Context, dp: Int): Int {
    return context.dp2Px(dp.toFloat())
}
