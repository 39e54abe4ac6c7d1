/*
 * Turns a JSON configuration string into a Configuration, or null when the input can't be used.
 * Gson first reads the text into RawConfiguration; parse then maps each raw flow entry to a
 * FlowItem by its component string, drops unknown components, keeps only the last step of each
 * kind except forms, and fills in default settings. Styles go through makeFlowStyles and
 * makeTheme, which start from the shared defaultTheme and override it key by key from string maps.
 * Some invalid steps, such as a video step without phrases, fail the whole parse rather than being
 * skipped.
 */
package com.sdk.getidlib.internal

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

internal object ConfigurationParser {

    /**
     * Returns null when the JSON is malformed, when name or flow is missing, when a video,
     * liveness or form step lacks its required data, or when no recognised step remains.
     */
    internal fun parse(json: String): Configuration? {
        // Malformed JSON surfaces as JsonSyntaxException and is turned into null rather than thrown, and a JSON
        // null body also returns null.
        val configuration = try {
            gson.fromJson(json, RawConfiguration::class.java)
        } catch (e: JsonSyntaxException) {
            null
        } ?: return null
        if (configuration.name == null || configuration.flow == null) return null
        // mapNotNull is inline, so each bare return null inside this lambda exits parse itself and
        // discards the whole configuration; only the else branch and unknown form field types drop
        // a single entry.
        val parsedItems = configuration.flow
            .mapNotNull { item ->
                when (item.component) {
                    "welcome" -> Configuration.Welcome().let {
                        FlowItem.Welcome(
                            it
                        )
                    }
                    "consent" -> Configuration.Consent().let {
                        FlowItem.Consent(
                            it
                        )
                    }
                    "document" -> Configuration.Document(
                        showGuide = item.showGuide ?: true,
                        showDocumentChoice = item.showDocumentChoice ?: false,
                        allowFromGallery = item.allowFromGallery ?: false,
                        defaultFrameShape = item.defaultFrameShape
                    ).let { FlowItem.Document(it) }
                    "selfie" -> Configuration.Selfie(item.showGuide ?: true).let {
                        FlowItem.Selfie(
                            it
                        )
                    }
                    "video" -> {
                        // An empty or missing phrase list, or a missing duration, rejects the
                        // whole configuration.
                        val phrases = item.phrases ?: return null
                        if (phrases.isEmpty()) return null
                        val maxVideoDuration = item.maxVideoDuration ?: return null
                        val video =
                            Configuration.Video(
                                maxVideoDuration = maxVideoDuration, phrases = phrases
                            )
                        FlowItem.Video(video)
                    }
                    "liveness" -> {
                        // Liveness follows the same rule: it needs a non-empty server list and a
                        // jwt.
                        val servers = item.servers ?: return null
                        if (servers.isEmpty()) return null
                        val jwt =
                            item.jwt ?: return null
                        val liveness =
                            Configuration.Liveness(servers = servers, jwt = jwt)
                        FlowItem.Liveness(liveness)
                    }
                    "form" -> {
                        // A field whose fieldType is missing or unknown to FieldType.getFieldType
                        // is skipped through the labelled return, which leaves only this inner
                        // lambda; fields default to required.
                        val fields = item.fields?.mapNotNull {
                            FieldType.getFieldType(it.fieldType ?: return@mapNotNull null)
                                ?.let { fieldType ->
                                    FieldToFill(fieldType, required = it.required ?: true)
                                }
                        } ?: return null
                        // If every field was skipped, the form is rejected, and with it the whole
                        // configuration.
                        if (fields.isEmpty()) return null
                        val form = Configuration.Form(fields)
                        FlowItem.Form(form)
                    }
                    "thanks" -> Configuration.Thanks().let { FlowItem.Thanks(it)
                    }
                    else -> {
                        // An unknown component name drops just this step.
                        null
                    }
                }
            }
        // Only the last step of each kind is kept; form steps may repeat
        val flowItems = parsedItems
            .filterIndexed { index, flowItem ->
                if (flowItem is FlowItem.Form) true
                else parsedItems.indexOfLast { flowItem::class.java == it::class.java } <= index
            }
        // A missing settings block or field defaults to the dictionary "default", INFO logging and
        // a shown language choice.
        val settings = FlowSettings(
            dictionary = configuration.settings?.dictionary ?: "default",
            logLevel = configuration.settings?.logLevel?.let(LogLevel::getLogLevel)
                ?: LogLevel.INFO,
            showLanguageChoice = configuration.settings?.showLanguageChoice ?: true
        )
        // A flow left empty after filtering, for example one with only unknown components, makes
        // parse return null.
        return Configuration(
            name = configuration.name,
            flow = flowItems,
            settings = settings,
            styles = makeFlowStyles(configuration.styles)
        ).takeIf { it.flow.isNotEmpty() }
    }

    /**
     * A dedicated lightTheme or darkTheme map takes priority; otherwise both modes fall back to
     * the shared theme map. A config with only theme styles both modes the same way, and a config
     * with none of the three gives both modes defaultTheme.
     */
    private fun makeFlowStyles(rawStyles: RawStyles?): FlowStyles {
        val lightTheme = rawStyles?.lightTheme ?: rawStyles?.theme
        val darkTheme = rawStyles?.darkTheme ?: rawStyles?.theme
        return FlowStyles(
            lightTheme = makeTheme(theme = lightTheme),
            darkTheme = makeTheme(theme = darkTheme)
        )
    }

    /**
     * Each key is looked up separately, so a partial map overrides only the colours and radii it
     * names and keeps defaultTheme for the rest. The camera background and camera button keys
     * carry a mobile- prefix, while the overlay keys do not.
     */
    private fun makeTheme(theme: Map<String, String>?): FlowTheme {
        if (theme == null) return defaultTheme
        return FlowTheme(
            primaryBackgroundColor = theme["primary-background-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.primaryBackgroundColor,
            primaryTextColor = theme["primary-text-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.primaryTextColor,
            secondaryTextColor = theme["secondary-text-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.secondaryTextColor,
            accentColor = theme["accent-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.accentColor,
            contrastingToAccentColor = theme["contrasting-to-accent-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.contrastingToAccentColor,
            primaryButtonBackgroundColor = theme["primary-button-background-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.primaryButtonBackgroundColor,
            primaryButtonTextColor = theme["primary-button-text-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.primaryButtonTextColor,
            secondaryButtonBackgroundColor = theme["secondary-button-background-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.secondaryButtonBackgroundColor,
            secondaryButtonTextColor = theme["secondary-button-text-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.secondaryButtonTextColor,
            successColor = theme["success-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.successColor,
            warningColor = theme["warning-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.warningColor,
            errorColor = theme["error-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.errorColor,
            inputBackgroundColor = theme["input-background-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.inputBackgroundColor,
            inputBorderColor = theme["input-border-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.inputBorderColor,
            inputActiveBorderColor = theme["input-active-border-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.inputActiveBorderColor,
            inputPlaceholderColor = theme["input-placeholder-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.inputPlaceholderColor,
            inputTextColor = theme["input-text-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.inputTextColor,
            cameraBackgroundColor = theme["mobile-camera-background-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.cameraBackgroundColor,
            cameraButtonColor = theme["mobile-camera-button-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.cameraButtonColor,
            cameraOverlayBackgroundColor = theme["camera-overlay-background-color"]?.let(
                RGBAColor::makeColor
            ) ?: defaultTheme.cameraOverlayBackgroundColor,
            cameraOverlayTextColor = theme["camera-overlay-text-color"]?.let(RGBAColor::makeColor)
                ?: defaultTheme.cameraOverlayTextColor,
            containerBorderRadius = theme["container-border-radius"]?.let(::makeBorderRadius)
                ?: defaultTheme.containerBorderRadius,
            buttonBorderRadius = theme["button-border-radius"]?.let(::makeBorderRadius)
                ?: defaultTheme.buttonBorderRadius,
            inputBorderRadius = theme["input-border-radius"]?.let(::makeBorderRadius)
                ?: defaultTheme.inputBorderRadius
        )
    }

    /**
     * Strips every "px" and parses what is left as an integer: "28px" and "28" both give 28, while
     * "1.5px" or "28 px" give null, so the caller keeps the default radius.
     */
    private fun makeBorderRadius(value: String): Int? {
        return value.replace("px", "").toIntOrNull()
    }

    private val gson = Gson()

    /**
     * Used whole when a theme map is absent, and field by field when a key is missing or a radius
     * won't parse; the overlay background is the only entry built with a second argument to
     * makeColor.
     */
    private val defaultTheme = FlowTheme(
        primaryBackgroundColor = RGBAColor.makeColor(0xFFFFFF),
        primaryTextColor = RGBAColor.makeColor(0x1B3361),
        secondaryTextColor = RGBAColor.makeColor(0x999999),
        accentColor = RGBAColor.makeColor(0x9C77E0),
        contrastingToAccentColor = RGBAColor.makeColor(0xFFFFFF),
        primaryButtonBackgroundColor = RGBAColor.makeColor(0x9C77E0),
        primaryButtonTextColor = RGBAColor.makeColor(0xFFFFFF),
        secondaryButtonBackgroundColor = RGBAColor.makeColor(0xE5E8F2),
        secondaryButtonTextColor = RGBAColor.makeColor(0x0F154E),
        successColor = RGBAColor.makeColor(0x47DAAE),
        warningColor = RGBAColor.makeColor(0xFFDB7E),
        errorColor = RGBAColor.makeColor(0xFF0000),
        inputBackgroundColor = RGBAColor.makeColor(0xFFFFFF),
        inputBorderColor = RGBAColor.makeColor(0xE1E1E1),
        inputActiveBorderColor = RGBAColor.makeColor(0x9C77E0),
        inputPlaceholderColor = RGBAColor.makeColor(0x878AA6),
        inputTextColor = RGBAColor.makeColor(0x0F154E),
        cameraBackgroundColor = RGBAColor.makeColor(0x0A092D),
        cameraButtonColor = RGBAColor.makeColor(0xFFFFFF),
        cameraOverlayBackgroundColor = RGBAColor.makeColor(0x050929, 178),
        cameraOverlayTextColor = RGBAColor.makeColor(0xFFFFFF),
        containerBorderRadius = 20,
        buttonBorderRadius = 28,
        inputBorderRadius = 8
    )
}
