package com.garberen.widget.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.min
import kotlin.math.sin

/**
 * The lucky wheel: one coloured segment per value, the first starting under the pointer at the
 * top. Turning it (its rotation) makes each picot between two segments tick as it passes the pointer.
 */
class SpinWheelView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var values: List<Int> = emptyList()
        set(value) {
            field = value
            invalidate()
        }
    private var onPicotCrossed: Runnable? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val colors = intArrayOf(
        Color.parseColor("#E53935"), Color.parseColor("#FB8C00"), Color.parseColor("#FDD835"), Color.parseColor("#43A047"),
        Color.parseColor("#1E88E5"), Color.parseColor("#8E24AA"), Color.parseColor("#00ACC1"), Color.parseColor("#6D4C41")
    )

    private val segment: Float get() = 360f / values.size.coerceAtLeast(1)

    fun setOnPicotCrossed(listener: Runnable) {
        onPicotCrossed = listener
    }

    override fun setRotation(rotation: Float) {
        val before = floor(getRotation() / segment)
        super.setRotation(rotation)
        if (floor(rotation / segment) != before) onPicotCrossed?.run()
    }

    /** The index of the value whose segment is under the pointer at the top. */
    fun segmentAtPointer(): Int = (((360f - rotation % 360f) % 360f) / segment).toInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = min(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        paint.textSize = radius / 6
        values.forEachIndexed { i, value ->
            paint.color = colors[i % colors.size]
            canvas.drawArc(cx - radius, cy - radius, cx + radius, cy + radius, -90f + i * segment, segment, true, paint)
            val angle = Math.toRadians((-90f + (i + 0.5f) * segment).toDouble())
            paint.color = Color.WHITE
            canvas.drawText("$value", cx + (radius * 0.7f * cos(angle)).toFloat(), cy + (radius * 0.7f * sin(angle)).toFloat(), paint)
        }
    }
}
