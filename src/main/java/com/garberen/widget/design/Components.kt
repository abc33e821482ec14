/*
 * Groups two three-step size enums, one for titles and one for body text.
 */
package com.garberen.widget.design

/**
 * 组件样式定义
 */
class Components {
    /**
     * 标题尺寸
     */
    enum class TitleSize {
        LARGE, MEDIUM, SMALL
    }

    /**
     * 正文尺寸
     */
    enum class BodySize {
        LARGE, MEDIUM, SMALL
    }
}
