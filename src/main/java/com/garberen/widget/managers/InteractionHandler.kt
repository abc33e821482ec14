package com.garberen.widget.managers

class InteractionHandler {
    /**
     * 属性类型
     */
    enum class StatType {
        /**
         * Each entry names one pet stat that an interaction can change.
         */
        HUNGER,      // 饥饿度
        HAPPINESS,   // 快乐度
        ENERGY,      // 能量
        CLEANLINESS  // 清洁度
    }
}
