/*
 * Collects app-wide design constants in nested stateless singleton objects: hex color strings,
 * type sizes, spacing, radii, elevations, animation durations, opacities and component sizes.
 * Nothing here converts units, so callers apply their own dp, sp or pixel scaling to the raw
 * numbers. The only function turns a color string into a packed ARGB Int, so every string must
 * stay in a form Android's parser accepts, as the #RRGGBB and #AARRGGBB entries here do.
 */
package com.garberen.widget.design

import android.graphics.Color

/**
 * GarbeRen 设计系统
 * 
 * 提供统一的视觉风格、颜色、字体、间距等设计规范
 */

object DesignSystem {
    /**
     * 颜色系统
     */
    object Colors {
        // 主色调
        const val PRIMARY = "#7C3AED"           // 主色 - 紫色
        /**
         * The primary, secondary and accent families each pair a base color with darker and
         * lighter hex values; all colors stay as strings until parseColor below turns them into
         * Ints.
         */
        const val PRIMARY_DARK = "#6D28D9"      // 主色深色变体
        const val PRIMARY_LIGHT = "#A78BFA"     // 主色浅色变体
        const val PRIMARY_VARIANT = "#8B5CF6"   // 主色变体
        
        // 辅助色
        const val SECONDARY = "#667eea"         // 辅助色 - 蓝紫色
        const val SECONDARY_DARK = "#5568d3"    // 辅助色深色变体
        const val SECONDARY_LIGHT = "#8b9cf7"   // 辅助色浅色变体
        
        // 强调色
        const val ACCENT = "#F59E0B"            // 强调色 - 橙色
        const val ACCENT_DARK = "#D97706"       // 强调色深色变体
        const val ACCENT_LIGHT = "#FBBF24"      // 强调色浅色变体
        
        // 状态色
        const val SUCCESS = "#10B981"           // 成功 - 绿色
        const val SUCCESS_DARK = "#059669"      // 成功深色变体
        const val SUCCESS_LIGHT = "#34D399"     // 成功浅色变体
        
        const val ERROR = "#EF4444"             // 错误 - 红色
        const val ERROR_DARK = "#DC2626"        // 错误深色变体
        const val ERROR_LIGHT = "#F87171"       // 错误浅色变体
        
        const val WARNING = "#F59E0B"           // 警告 - 橙色（与强调色相同）
        /**
         * WARNING_DARK and WARNING_LIGHT also repeat ACCENT_DARK and ACCENT_LIGHT, so the two
         * families hold identical values but are edited separately.
         */
        const val WARNING_DARK = "#D97706"      // 警告深色变体
        const val WARNING_LIGHT = "#FBBF24"     // 警告浅色变体
        
        const val INFO = "#3B82F6"              // 信息 - 蓝色
        const val INFO_DARK = "#2563EB"         // 信息深色变体
        const val INFO_LIGHT = "#60A5FA"        // 信息浅色变体
        
        // 中性色
        const val BACKGROUND = "#F8F9FA"        // 背景色
        const val SURFACE = "#FFFFFF"           // 表面色（卡片等）
        const val SURFACE_VARIANT = "#F3F4F6"   // 表面变体
        
        const val TEXT_PRIMARY = "#1F2937"      // 主要文本
        const val TEXT_SECONDARY = "#6B7280"    // 次要文本
        const val TEXT_TERTIARY = "#9CA3AF"     // 第三级文本
        const val TEXT_DISABLED = "#D1D5DB"     // 禁用文本
        /**
         * Same value as TEXT_TERTIARY, and BORDER below repeats TEXT_DISABLED.
         */
        const val TEXT_HINT = "#9CA3AF"         // 提示文本
        const val TEXT_ON_PRIMARY = "#FFFFFF"   // 主色上的文本
        
        const val BORDER = "#D1D5DB"            // 边框
        const val DIVIDER = "#E5E7EB"           // 分割线
        
        // 状态色（用于属性状态）
        const val HUNGER = "#EF4444"            // 饥饿 - 红色
        /**
         * Each stat color reuses a palette value: hunger equals ERROR, happiness ACCENT, energy
         * SUCCESS, cleanliness INFO and intelligence PRIMARY_VARIANT, so changing a palette entry
         * does not update these copies.
         */
        const val HAPPINESS = "#F59E0B"         // 快乐 - 橙色
        const val ENERGY = "#10B981"            // 能量 - 绿色
        const val CLEANLINESS = "#3B82F6"       // 清洁 - 蓝色
        const val INTELLIGENCE = "#8B5CF6"      // 智力 - 紫色
        
        // 特殊状态
        const val GOLD = "#FFD700"              // 金色
        const val SILVER = "#C0C0C0"            // 银色
        const val BRONZE = "#CD7F32"            // 青铜
        
        // 透明度
        const val TRANSPARENT = "#00000000"     // 完全透明
        /**
         * These strings put the alpha byte first over black RGB: 0x40 is 64 of 255, 0x80 is 128
         * and 0x10 is 16.
         */
        const val OVERLAY = "#40000000"         // 遮罩（25%不透明）
        const val OVERLAY_DARK = "#80000000"    // 深色遮罩（50%不透明）
        const val OVERLAY_LIGHT = "#10000000"   // 浅色遮罩（6.25%不透明）
        
        // 背景色
        const val WHITE = "#FFFFFF"             // 白色
        /**
         * Same value as SURFACE and CARD.
         */
        const val BLACK = "#000000"             // 黑色
        
        // 卡片背景
        const val CARD = "#FFFFFF"              // 卡片背景
        
        // 对话框遮罩
        const val SCRIM = "#B3000000"           // 对话框遮罩（70%不透明）
        
        // 颜色字符串转Color整数
        fun parseColor(colorHex: String): Int {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and a
            // six-digit value gets full opacity, so "#FFFFFF" becomes 0xFFFFFFFF.
            return Color.parseColor(colorHex)
        }
    }
    
    /**
     * 字体系统
     */
    object Typography {
        // 字重
        const val WEIGHT_LIGHT = 0
        /**
         * Four weight names map to only two values, LIGHT equal to REGULAR and MEDIUM equal to
         * BOLD, so code reading them cannot tell light from regular.
         */
        const val WEIGHT_REGULAR = 0
        const val WEIGHT_MEDIUM = 1
        const val WEIGHT_BOLD = 1
        
        // 字号
        const val DISPLAY_LARGE = 57f          // 大标题
        const val DISPLAY_MEDIUM = 45f         // 中标题
        const val DISPLAY_SMALL = 36f          // 小标题
        
        const val HEADLINE_LARGE = 32f         // 超大标题
        const val HEADLINE_MEDIUM = 28f        // 大标题
        const val HEADLINE_SMALL = 24f         // 中标题
        
        /**
         * Sizes coincide across groups: TITLE_MEDIUM equals BODY_LARGE at 16, TITLE_SMALL,
         * BODY_MEDIUM and LABEL_LARGE are all 14, and BODY_SMALL equals LABEL_MEDIUM at 12.
         */
        const val TITLE_LARGE = 22f            // 大标题
        const val TITLE_MEDIUM = 16f           // 中标题
        const val TITLE_SMALL = 14f            // 小标题
        
        const val BODY_LARGE = 16f             // 正文大
        const val BODY_MEDIUM = 14f            // 正文中
        const val BODY_SMALL = 12f             // 正文小
        
        const val LABEL_LARGE = 14f            // 标签大
        const val LABEL_MEDIUM = 12f           // 标签中
        const val LABEL_SMALL = 11f            // 标签小
    }
    
    /**
     * 间距系统
     */
    object Spacing {
        /**
         * Every spacing step is a multiple of 4 and a plain Int with no unit attached; converting
         * to pixels is up to the caller.
         */
        const val NONE = 0
        const val EXTRA_SMALL = 4
        const val SMALL = 8
        const val MEDIUM = 16
        const val LARGE = 24
        const val EXTRA_LARGE = 32
        const val HUGE = 48
        const val MASSIVE = 64
    }
    
    /**
     * 边框系统
     */
    object Borders {
        const val RADIUS_SMALL = 4f        // 小圆角
        const val RADIUS_MEDIUM = 8f       // 中圆角
        const val RADIUS_LARGE = 16f       // 大圆角
        const val RADIUS_EXTRA_LARGE = 24f  // 超大圆角
        const val RADIUS_ROUND = 999f      // 圆形
        
        const val WIDTH_THIN = 1f          // 细边框
        const val WIDTH_MEDIUM = 2f        // 中等边框
        const val WIDTH_THICK = 4f         // 粗边框
    }
    
    /**
     * 阴影系统（elevation）
     */
    object Elevation {
        /**
         * Elevation doubles at each step after NONE: 2, 4, 8, 16.
         */
        const val NONE = 0f
        const val SMALL = 2f
        const val MEDIUM = 4f
        const val LARGE = 8f
        const val EXTRA_LARGE = 16f
    }
    
    /**
     * 动画时长（毫秒）
     */
    object Animations {
        /**
         * Durations are Long milliseconds so they pass to APIs such as Handler.postDelayed or
         * Animator.setDuration without conversion.
         */
        const val DURATION_SHORT = 150L    // 短动画
        const val DURATION_MEDIUM = 300L   // 中动画
        const val DURATION_LONG = 500L     // 长动画
        const val DURATION_EXTRA_LONG = 1000L // 超长动画
        
        // 特定动画时长
        const val FADE_IN_DURATION = 200L
        /**
         * Fade-out matches DURATION_SHORT and runs 50 ms shorter than fade-in.
         */
        const val FADE_OUT_DURATION = 150L
        const val SLIDE_DURATION = 250L
        const val SCALE_DURATION = 200L
    }
    
    /**
     * 透明度
     */
    object Opacity {
        /**
         * Opacities are fractions from 0 to 1; scaled to an 8-bit alpha, 0.38 gives about 97 and
         * OVERLAY 0.5 gives about 128, the same as OVERLAY_DARK's 0x80.
         */
        const val DISABLED = 0.38f         // 禁用状态
        const val INACTIVE = 0.60f        // 未激活状态
        const val ACTIVE = 1.0f            // 激活状态
        const val OVERLAY = 0.5f           // 遮罩透明度
    }
    
    /**
     * 组件尺寸
     */
    object Dimensions {
        // 按钮高度
        const val BUTTON_HEIGHT_SMALL = 36
        /**
         * Buttons and inputs share the 48 and 56 heights; only the small variants differ, 36
         * against 40.
         */
        const val BUTTON_HEIGHT = 48
        const val BUTTON_HEIGHT_LARGE = 56
        
        // 输入框高度
        const val INPUT_HEIGHT_SMALL = 40
        const val INPUT_HEIGHT = 48
        const val INPUT_HEIGHT_LARGE = 56
        
        // 卡片最小高度
        const val CARD_MIN_HEIGHT = 120
        
        // 头像尺寸
        const val AVATAR_SIZE_SMALL = 32
        /**
         * Avatar sizes run 32, 48, 64, 96, and ICON_SIZE_EXTRA_LARGE below repeats
         * AVATAR_SIZE_MEDIUM at 48.
         */
        const val AVATAR_SIZE_MEDIUM = 48
        const val AVATAR_SIZE_LARGE = 64
        const val AVATAR_SIZE_EXTRA_LARGE = 96
        
        // 图标尺寸
        const val ICON_SIZE_SMALL = 16
        const val ICON_SIZE_MEDIUM = 24
        const val ICON_SIZE_LARGE = 32
        const val ICON_SIZE_EXTRA_LARGE = 48
        
        // BottomSheet默认高度
        const val BOTTOM_SHEET_PEEK_HEIGHT = 100
    }
}
