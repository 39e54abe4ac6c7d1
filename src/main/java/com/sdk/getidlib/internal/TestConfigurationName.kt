/*
 * Builds fixed test Configurations from a preset name. getConfiguration matches the name against
 * the Preset constants, builds that preset's ordered FlowItem list, and wraps it with default
 * FlowSettings and FlowStyles. makeForTests is the entry point outside the companion and only
 * delegates. Unknown names give null rather than an exception, so callers must handle a missing
 * configuration.
 */
package com.sdk.getidlib.internal

internal class TestConfigurationName {
    /**
     * Constant names double as lookup keys, because getConfiguration compares the name against
     * each constant's toString(), which for an enum without an override is its declared name.
     * Renaming a constant therefore changes the accepted string.
     */
    enum class Preset {
        documentSelfieThanks,
        welcomeDocumentSelfieThanks,
        welcomeDocumentSelfieFormThanks,
        welcomeDocumentChoiceDocumentFromGallerySelfieThanks,
        selfieDocumentNoGuides,
        documentSelfieNoGuidesButAllowedFromGallery
    }

    companion object {
        /**
         * Returns null for any name that does not exactly match a Preset constant, including
         * differences in case.
         */
        internal fun makeForTests(name: String): Configuration? {
            return getConfiguration(name)
        }

        private fun getConfiguration(name: String): Configuration? {
            // Matching is exact string equality. For example "documentSelfieThanks" selects the
            // first branch, while "DocumentSelfieThanks" falls through to else and gives null.
            // Each list keeps its steps in the order they are handed to Configuration.
            val items: List<FlowItem>? = when (name) {
                // A Document step limited to EST passports and ID cards, with gallery allowed and
                // guides skipped, then a Selfie without instructions, then Thanks.
                Preset.documentSelfieThanks.toString() -> listOf(
                    FlowItem.Document(
                        Configuration.Document(
                            isNewDocumentFlow = true,
                            allowGalleryUsage = true,
                            isSkipGuides = true,
                            supportedCountryDocumentTypes = listOf(
                                CountryDocumentTypes(
                                    countryCode = "EST",
                                    documentTypes = listOf(
                                        DocumentType.PASSPORT,
                                        DocumentType.ID_CARD
                                    )
                                )
                            )
                        )
                    ),
                    FlowItem.Selfie(selfie = Configuration.Selfie(skipInstruction = true)),
                    FlowItem.Thanks(thanks = Configuration.Thanks())
                )

                // The Document step leaves supportedCountryDocumentTypes at its default, turns the
                // gallery off and shows guides.
                Preset.welcomeDocumentSelfieThanks.toString() -> listOf(
                    FlowItem.Welcome(Configuration.Welcome()),
                    FlowItem.Document(
                        Configuration.Document(
                            isNewDocumentFlow = true,
                            allowGalleryUsage = false,
                            isSkipGuides = false
                        )
                    ),
                    FlowItem.Selfie(selfie = Configuration.Selfie(skipInstruction = true)),
                    FlowItem.Thanks(thanks = Configuration.Thanks())
                )

                // Same as the previous preset, with a Form step after the Selfie that asks for
                // first name, last name and date of birth, all user-visible.
                Preset.welcomeDocumentSelfieFormThanks.toString() -> listOf(
                    FlowItem.Welcome(Configuration.Welcome()),
                    FlowItem.Document(
                        Configuration.Document(
                            isNewDocumentFlow = true,
                            allowGalleryUsage = false,
                            isSkipGuides = false
                        )
                    ),
                    FlowItem.Selfie(selfie = Configuration.Selfie(skipInstruction = true)),
                    FlowItem.Form(
                        Configuration.Form(
                            listOf(
                                FieldToFill(FieldType.FIRST_NAME, isUserVisible = true),
                                FieldToFill(FieldType.LAST_NAME, isUserVisible = true),
                                FieldToFill(FieldType.DATE_OF_BIRTH, isUserVisible = true)
                            )
                        )
                    ),
                    FlowItem.Thanks(thanks = Configuration.Thanks())
                )

                // The same Document, Selfie and Thanks steps as documentSelfieThanks, with a
                // Welcome step placed first.
                Preset.welcomeDocumentChoiceDocumentFromGallerySelfieThanks.toString() -> listOf(
                    FlowItem.Welcome(Configuration.Welcome()),
                    FlowItem.Document(
                        Configuration.Document(
                            isNewDocumentFlow = true,
                            allowGalleryUsage = true,
                            isSkipGuides = true,
                            supportedCountryDocumentTypes = listOf(
                                CountryDocumentTypes(
                                    countryCode = "EST",
                                    documentTypes = listOf(
                                        DocumentType.PASSPORT,
                                        DocumentType.ID_CARD
                                    )
                                )
                            )
                        )
                    ),
                    FlowItem.Selfie(selfie = Configuration.Selfie(skipInstruction = true)),
                    FlowItem.Thanks(thanks = Configuration.Thanks())
                )

                // Selfie comes before Document here, instructions are shown, and the list ends
                // without a Thanks step.
                Preset.selfieDocumentNoGuides.toString() -> listOf(
                    FlowItem.Selfie(selfie = Configuration.Selfie(skipInstruction = false)),
                    FlowItem.Document(
                        Configuration.Document(
                            isNewDocumentFlow = false,
                            allowGalleryUsage = false,
                            isSkipGuides = false
                        )
                    ),
                )

                // Also starts with a Selfie and has no Thanks step; its Document uses the old flow
                // with the gallery off and guides skipped.
                Preset.documentSelfieNoGuidesButAllowedFromGallery.toString() -> listOf(
                    FlowItem.Selfie(selfie = Configuration.Selfie(skipInstruction = false)),
                    FlowItem.Document(
                        Configuration.Document(
                            isNewDocumentFlow = false,
                            allowGalleryUsage = false,
                            isSkipGuides = true
                        )
                    ),
                )

                else -> null
            }

            // Every matched branch builds a non-empty list, so in practice null comes only from
            // the else branch.
            if (items.isNullOrEmpty()) {
                return null
            } else {
                val flowSettings = FlowSettings.default
                val flowStyles = FlowStyles.default

                // The preset name itself becomes the Configuration id.
                return Configuration(
                    id = name,
                    items = items,
                    settings = flowSettings,
                    styles = flowStyles
                )
            }
        }
    }
}
