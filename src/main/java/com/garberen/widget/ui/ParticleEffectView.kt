/*
 * Draws short-lived emoji particles as text over whatever lies beneath this view, and animates
 * each one. Every show method builds a batch of particles with its own start layout, adds them to
 * the shared list and hands each one to animateParticle. animateParticle runs one animator per
 * particle; on every frame it rewrites that particle's position, alpha and scale and asks for a
 * redraw, and onDraw paints the whole list. When an animator ends, its particle leaves the list,
 * and the view hides itself once the list is empty.
 */
package com.garberen.widget.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

class ParticleEffectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The type picks the duration, the interpolator and the motion formula in animateParticle, and
     * each of its values has a branch there.
     */
    enum class ParticleType {
        HEART, STAR, SPARKLE, BUBBLE, ANGRY
    }

    /**
     * The val fields are fixed when a particle is created. The var fields are overwritten by its
     * animator on each frame and read by onDraw.
     */
    data class Particle(
        val emoji: String,
        val startX: Float,
        val startY: Float,
        val type: ParticleType,
        val angle: Float = 0f,
        val fallDelay: Long = 0,
        // 动画状态
        var currentX: Float = startX,
        var currentY: Float = startY,
        var alpha: Float = 1f,
        var scale: Float = 1f,
        var progress: Float = 0f
    )

    /**
     * show methods add to this list, onDraw walks it, and animator end listeners remove from it.
     * When it becomes empty, the view hides itself.
     */
    private val particles = mutableListOf<Particle>()
    
    /**
     * One Paint is shared by all particles, so onDraw resets alpha and textSize before each draw
     * and no setting carries over from the previous particle.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 80f
    }

    init {
        // 关键：必须让 View 可以绘制
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        particles.forEach { particle ->
            paint.alpha = (particle.alpha * 255).toInt()
            // For example, particle alpha 0.6 gives paint alpha 153, and scale 1.2 gives a 96 px
            // text size.
            paint.textSize = 80f * particle.scale
            
            // 绘制 Emoji
            // drawText 的 y 是基线
            canvas.drawText(
                particle.emoji,
                particle.currentX,
                particle.currentY,
                paint
            )
        }
    }

    fun showHearts(clickX: Float, clickY: Float) {
        // 数量：最多 20 个，点击越靠近中心越多
        val centerX = width / 2f
        val centerY = height / 2f
        val distance = sqrt((clickX - centerX).pow(2) + (clickY - centerY).pow(2))
        val maxDistance = max(width, height).toFloat()
        // The tap position only affects how many hearts appear. The ratio is 1 at the centre and
        // is floored at 0.5 for far taps.
        val normalizedDistance = (1f - (distance / maxDistance)).coerceAtLeast(0.5f)
        
        // A tap at the centre gives 15 + 5 = 20 hearts; a far tap gives (7.5).toInt() + 5 = 12.
        val particleCount = (15 * normalizedDistance).toInt() + 5

        // 全是 Emoji
        val heartEmojis = listOf("💖", "💗", "💕", "❤️")

        repeat(particleCount) {
            val emoji = heartEmojis.random()
            // 从屏幕上方随机位置开始掉落
            val randomX = Random.nextFloat() * (if (width > 0) width.toFloat() else 1080f)
            val randomY = -100f - Random.nextFloat() * 300f

            val particle = Particle(
                emoji = emoji,
                startX = randomX,
                startY = randomY,
                type = ParticleType.HEART,
                fallDelay = Random.nextLong(0, 1500)
            )
            particles.add(particle)
            animateParticle(particle)
        }
    }

    fun showSparkles(clickX: Float, clickY: Float) {
        // 保持烟花在点击处
        val particleCount = Random.nextInt(10, 16)
        val sparkleEmojis = listOf("⭐", "✨", "💫")

        repeat(particleCount) {
            val emoji = sparkleEmojis.random()
            val offsetRange = 150f
            val particle = Particle(
                emoji = emoji,
                startX = clickX + Random.nextFloat() * offsetRange - offsetRange / 2,
                startY = clickY + Random.nextFloat() * offsetRange - offsetRange / 2,
                type = ParticleType.SPARKLE
            )
            particles.add(particle)
            animateParticle(particle)
        }
    }

    fun showStars(clickX: Float, clickY: Float) {
        // 同样从屏幕上方掉落
        val centerX = width / 2f
        val centerY = height / 2f
        val distance = sqrt((clickX - centerX).pow(2) + (clickY - centerY).pow(2))
        val maxDistance = max(width, height).toFloat()
        val normalizedDistance = (1f - (distance / maxDistance)).coerceAtLeast(0.5f)
        
        // The count is 18 for a centre tap and 6 + 6 = 12 when the ratio is floored.
        val particleCount = (12 * normalizedDistance).toInt() + 6

        val starEmojis = listOf("⭐", "✨", "🌟")

        repeat(particleCount) {
            val emoji = starEmojis.random()
            // 从屏幕上方随机位置开始掉落
            val randomX = Random.nextFloat() * (if (width > 0) width.toFloat() else 1080f)
            val randomY = -100f - Random.nextFloat() * 300f

            val particle = Particle(
                emoji = emoji,
                startX = randomX,
                startY = randomY,
                type = ParticleType.STAR,
                angle = (Random.nextFloat() * 60 - 30), // 轻微倾斜
                fallDelay = Random.nextLong(0, 1500)
            )
            particles.add(particle)
            animateParticle(particle)
        }
    }
    
    fun showBubbles() {
        // This falls back first to the parent's size and then to 1080x1920 when this view has not
        // been measured yet.
        val sWidth = if (width > 0) width.toFloat() else (parent as? View)?.width?.toFloat() ?: 1080f
        val sHeight = if (height > 0) height.toFloat() else (parent as? View)?.height?.toFloat() ?: 1920f
        
        // 全屏泡泡：数量多 (30-44 个)，均匀散布
        val particleCount = Random.nextInt(30, 45)
        val bubbleEmoji = "🫧"
        
        repeat(particleCount) {
            // 从屏幕下方随机 X 位置开始
            val randomX = Random.nextFloat() * sWidth
            // 初始 Y 在屏幕底部以下一点点，动画会向上飘
            val randomY = sHeight + Random.nextFloat() * 200 

            val particle = Particle(
                emoji = bubbleEmoji,
                startX = randomX,
                startY = randomY,
                type = ParticleType.BUBBLE,
                fallDelay = Random.nextLong(0, 2000)
            )
            particles.add(particle)
            animateParticle(particle)
        }
    }

    fun showAngry(clickX: Float, clickY: Float) {
        // 范围爆炸/波纹
        val particleCount = Random.nextInt(12, 18)
        val angryEmojis = listOf("💢", "😠", "💥", "⚡")
        
        repeat(particleCount) {
            // Each angle is drawn in degrees from [0, 360). The ANGRY branch uses it as the
            // direction in which the particle flies out from the tap.
            val angle = Random.nextFloat() * 360f
            val emoji = angryEmojis.random()
            
            val particle = Particle(
                emoji = emoji,
                startX = clickX,
                startY = clickY,
                type = ParticleType.ANGRY,
                angle = angle
            )
            particles.add(particle)
            animateParticle(particle)
        }
    }

    private fun animateParticle(particle: Particle) {
        // 使用 View 的高度，如果为 0 则尝试获取父布局的高度，或者使用默认屏幕高度
        val viewHeight = if (height > 0) height.toFloat() else (parent as? View)?.height?.toFloat() ?: 1920f
        
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // Durations are in milliseconds.
            duration = when (particle.type) {
                ParticleType.HEART, ParticleType.STAR -> 3500
                ParticleType.SPARKLE -> 1500
                ParticleType.BUBBLE -> 4000
                ParticleType.ANGRY -> 1200
            }
            // 应用延迟
            startDelay = particle.fallDelay
            
            // The decelerating interpolators start fast and slow down. The accelerating one makes
            // falling particles speed up.
            interpolator = when (particle.type) {
                ParticleType.BUBBLE -> DecelerateInterpolator(1.5f)
                ParticleType.ANGRY -> DecelerateInterpolator(2.0f)
                else -> AccelerateInterpolator(0.8f)
            }

            addUpdateListener { animation ->
                val progress = animation.animatedValue as Float
                particle.progress = progress

                when (particle.type) {
                    ParticleType.HEART -> {
                        // 从上方飘入：使用 sin 函数左右晃动
                        // y = y0 + speed * progress
                        // x = x0 + amplitude * sin(frequency * progress)
                        
                        val swayAmplitude = 40f
                        // sin(progress * 3π) gives one and a half sways of ±40 px over the fall.
                        particle.currentX = particle.startX + Math.sin(progress * Math.PI * 3).toFloat() * swayAmplitude
                        // The fall covers viewHeight + 300 px. With height 1920, a heart starting
                        // at -250 ends at 1970, below the bottom edge.
                        particle.currentY = particle.startY + (viewHeight + 300f) * progress
                        
                        // 透明度与 flow
                        particle.alpha = (1f - progress * 0.5f).coerceAtLeast(0.2f)
                        // 稍微缩放
                        particle.scale = 1.0f + 0.2f * Math.sin(progress * Math.PI).toFloat()
                    }
                    ParticleType.STAR -> {
                        // 同样应用 Heart 的飘入逻辑
                        val swayAmplitude = 50f
                         particle.currentX = particle.startX + Math.sin(progress * Math.PI * 2).toFloat() * swayAmplitude
                        particle.currentY = particle.startY + (viewHeight + 300f) * progress

                        particle.alpha = (1f - progress * 0.5f).coerceAtLeast(0.2f)
                        // 闪烁效果：缩放频率加快
                        particle.scale = 0.8f + 0.4f * Math.sin(progress * Math.PI * 4).toFloat()
                    }
                    ParticleType.SPARKLE -> {
                        // 原地烟花
                        particle.currentX = particle.startX
                        particle.currentY = particle.startY

                        // This is a triangle fade: progress 0.25 gives 0.5, 0.5 gives 1, and 0.75
                        // gives 0.5 again.
                        particle.alpha = if (progress < 0.5f) {
                            progress * 2f
                        } else {
                            (1f - progress) * 2f
                        }

                        val scaleProgress = progress * Math.PI * 4
                        // This makes two pulses between 0 and 1, so a sparkle starts at text size
                        // 0.
                        particle.scale = 0.5f + 0.5f * Math.sin(scaleProgress).toFloat()
                    }
                    ParticleType.BUBBLE -> {
                        // 上升逻辑：Y 向上减小
                        particle.currentX = particle.startX + Math.sin(progress * Math.PI * 4).toFloat() * 60f
                        // Y decreases here, so the bubble moves upward. With height 1920, a bubble
                        // starting at 2020 ends at -200.
                        particle.currentY = particle.startY - (viewHeight + 300f) * progress
                        
                        // 透明度：开始不透明，上升中变透明，或者上升较多后透明
                        particle.alpha = (1f - progress * 0.7f).coerceAtLeast(0.3f)
                        // 大小：慢慢变大或者变小
                        particle.scale = 0.6f + 0.4f * Math.sin(progress * Math.PI * 2).toFloat()
                    }
                    ParticleType.ANGRY -> {
                        // 向四周炸开
                        val distance = 150f * progress
                        val radian = Math.toRadians(particle.angle.toDouble())
                        particle.currentX = particle.startX + (Math.cos(radian) * distance).toFloat()
                        // Screen y grows downward, so an angle of 90 degrees moves the particle
                        // straight down.
                        particle.currentY = particle.startY + (Math.sin(radian) * distance).toFloat()
                        
                        particle.alpha = (1f - progress).coerceAtLeast(0f)
                        // Scale shrinks from 1.2 to 0.7 while the particle fades out completely.
                        particle.scale = 1.2f - 0.5f * progress
                    }
                }

                // The redraw request lets onDraw pick up this particle's new values on the next
                // frame.
                invalidate()
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // onAnimationEnd also fires after a cancel, so a cancelled particle is removed
                    // as well. Only the last particle to finish hides the view.
                    particles.remove(particle)
                    if (particles.isEmpty()) {
                        visibility = GONE
                    }
                }
            })
        }

        // The view is made visible before starting, so a new batch appears even after an earlier
        // batch hid the view.
        visibility = VISIBLE
        animator.start()
    }
}
