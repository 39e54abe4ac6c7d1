package constants

/**
 * Separates the items of a list shown on one line.
 */
const val BULLET_POINT = " \u2022 "
