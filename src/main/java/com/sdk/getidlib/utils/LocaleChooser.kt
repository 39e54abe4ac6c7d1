/*
 * Picks which of the app's supported language tags best fits a preferred tag, and falls back to
 * "en". getBestMatch first compares tags after mapping hyphens to underscores and lowercasing
 * them. It then tries an exact match, then for Chinese a script match based on region or script
 * markers, then a match on the first two letters. At each stage the first matching entry in the
 * supported list wins, so the order of that list matters.
 */
package com.sdk.getidlib.utils

/**
 * 比较简单的本地化语言匹配算法。
 */
internal object LocaleChooser {

    /**
     * 获取对应 [preferred] 参数的最佳本地化语言标签。
     * @param preferred 首选的语言，例如 "en_GB"
     * @param supported 当前 app 所具备的语言列表，例如 ["en", "zh"]
     * @return 匹配的最佳语言标签，例如“en”
     */
    fun getBestMatch(preferred: String, supported: List<String>): String {
        // This value is returned when the preferred tag is too short, when no supported tag
        // survives filtering, and when nothing matches.
        val en = "en"

        // 过滤不合法的首选标签
        if (preferred.length < 2) {
            return en
        }

        // 过滤不合法的支持语言标签。
        val filtered = supported.filter { it.length >= 2 }
        // 如果当前 app 没有任何支持语言，则默认返回 "en"
        if (filtered.isEmpty()) {
            return en
        }

        // 1. 精确匹配
        val normalizedPreferred = normalized(preferred)
        // Normalizing makes "en-GB" equal "en_gb". The caller gets back the supported string as
        // written, not its normalized form.
        val exactMatch = filtered.firstOrNull { normalized(it) == normalizedPreferred }
        if (exactMatch != null) {
            return exactMatch
        }

        // 2. 模糊匹配
        val normalizedPreferredLang = normalizedPreferred.substring(0, 2)

        // 2.1. 中文特殊匹配处理
        if (normalizedPreferredLang == "zh") {
            // Given "zh-HK" and ["zh_CN", "zh_TW"], "zh_hk" carries the marker "hk", so it counts
            // as traditional and "zh_TW" is returned. The prefix match below would have taken
            // "zh_CN".
            val chineseMatch = getChineseBestMatch(
                normalizedPreferred,
                filtered
            )
            // Null means a bare "zh" or no supported entry of the same script, so matching falls
            // through to the prefix step.
            if (chineseMatch != null) {
                return chineseMatch
            }
        }

        // 2.2. 一般语种模糊匹配（按语言前缀）
        val looseMatch = filtered.firstOrNull { normalized(it).startsWith(normalizedPreferredLang) }
        // The prefix is only two characters, so "en_GB" matches "en" or "en_US", and a preferred
        // "fil" matches "fi".
        if (looseMatch != null) {
            return looseMatch
        }

        // 3. 返回默认语言
        return en
    }


    // region Locale Matchers

    // 中文本地化特殊处理
    private fun getChineseBestMatch(preferred: String, supported: List<String>): String? {
        // A tag with neither set of markers, such as plain "zh", yields null.
        if (isTraditionalChinese(preferred)) {
            return supported.firstOrNull { isTraditionalChinese(it) }
        } else if (isSimplifiedChinese(preferred)) {
            return supported.firstOrNull { isSimplifiedChinese(it) }
        } else {
            return null
        }
    }

    // 判断是否为简体字
    private fun isSimplifiedChinese(locale: String): Boolean {
        // "hant" is checked as a substring, so "zh_Hant_CN" is not simplified even though it has
        // "CN".
        if (normalized(locale).contains(normalized("Hant"))) {
            return false
        }

        // 简体中文的常用语言区域码
        val markers = listOf(
            "Hans",
            "CN",
            "SG",
            "MY"
        )

        // 检查是否包含中文标记
        return isLocaleContainsOneOf(locale, markers)
    }

    // 判断是否为繁体字
    private fun isTraditionalChinese(locale: String): Boolean {
        // "zh_Hans_HK" is rejected here but accepted as simplified through its "hans" component.
        if (normalized(locale).contains(normalized("Hans"))) {
            return false
        }
        // 繁体中文的常用语言区域码
        val markers = listOf(
            "Hant",
            "TW",
            "HK",
            "MO"
        )

        // 检查是否包含中文标记
        return isLocaleContainsOneOf(locale, markers)
    }

    // endregion Locale Matchers


    // region Utils

    // 判断语言代码是否包含给定的标记之一
    private fun isLocaleContainsOneOf(locale: String, markers: List<String>): Boolean {
        // 将标记转为小写
        val lowercasedMarkers = markers.map { normalized(it) }

        // 在语言代码中查找这些标记
        val normalizedLocale = normalized(locale)
        // Markers must equal a whole underscore-separated part: "zh_cn" has "cn", but "zhcn" does
        // not.
        val components = normalizedLocale.split("_")

        // 遍历语言代码中的每个部分，检查是否匹配任何标记
        return lowercasedMarkers.intersect(components).isNotEmpty()
    }

    // endregion Utils


    private fun normalized(code: String): String {
        // Kotlin's lowercase() ignores the device locale, so results do not depend on the system
        // language.
        val normalized = code.replace("-", "_").lowercase()
        return normalized
    }
}
