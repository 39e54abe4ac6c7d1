package com.sdk.getidlib.internal

/**
 * Типы анимированных подсказок
 */
enum class AnimatedGuideType {

    /**
     * Лицевая часть
     */
    FRONT,

    /**
     * Обратная часть
     */
    BACK,

    SINGLE,

    /**
     * Селфи
     */
    SELFIE
}
