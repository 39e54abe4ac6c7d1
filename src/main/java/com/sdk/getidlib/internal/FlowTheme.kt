/*
 * Bundles every color and corner radius used to style the flow into one immutable value, with
 * colors wrapped as RGBAColor and radii kept as plain integers. The companion's default property
 * builds a complete set from hex literals passed to RGBAColor.makeColor. Because this is a data
 * class, a caller can start from default and use copy to override a few fields while keeping the
 * rest. Equality and hashing cover all 24 properties.
 */
package com.sdk.getidlib.internal

/**
 * The constructor has no default arguments, so building a theme from scratch means supplying all
 * 21 colors and all 3 radii. Starting from default with copy avoids that.
 */
data class FlowTheme(
  val primaryBackgroundColor: RGBAColor,
  val primaryTextColor: RGBAColor,
  val secondaryTextColor: RGBAColor,
  val accentColor: RGBAColor,
  val contrastingToAccentColor: RGBAColor,
  val primaryButtonBackgroundColor: RGBAColor,
  val primaryButtonTextColor: RGBAColor,
  val secondaryButtonBackgroundColor: RGBAColor,
  val secondaryButtonTextColor: RGBAColor,
  val successColor: RGBAColor,
  val warningColor: RGBAColor,
  val errorColor: RGBAColor,
  val inputBackgroundColor: RGBAColor,
  val inputBorderColor: RGBAColor,
  val inputActiveBorderColor: RGBAColor,
  val inputPlaceholderColor: RGBAColor,
  val inputTextColor: RGBAColor,
  val cameraBackgroundColor: RGBAColor,
  val cameraButtonColor: RGBAColor,
  val cameraOverlayBackgroundColor: RGBAColor,
  val cameraOverlayTextColor: RGBAColor,
  // sizes
  val containerBorderRadius: Int,
  val buttonBorderRadius: Int,
  val inputBorderRadius: Int,
) {
  /**
   * Holds only the built-in theme and has no mutable state.
   */
  companion object {
    /**
     * The getter builds a new FlowTheme on each read, so two reads give equal but distinct
     * instances, and changing one copy never affects later reads. Every color passes one argument
     * to makeColor except cameraOverlayBackgroundColor, which also passes 178.
     */
    val default: FlowTheme
      get() =
        FlowTheme(

          // main colors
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

          // field states
          inputBackgroundColor = RGBAColor.makeColor(0xFFFFFF),
          inputBorderColor = RGBAColor.makeColor(0xE1E1E1),
          inputActiveBorderColor = RGBAColor.makeColor(0x9C77E0),
          inputPlaceholderColor = RGBAColor.makeColor(0x878AA6),
          inputTextColor = RGBAColor.makeColor(0x0F154E),

          // camera
          cameraBackgroundColor = RGBAColor.makeColor(0x0A092D),
          cameraButtonColor = RGBAColor.makeColor(0xFFFFFF),
          cameraOverlayBackgroundColor = RGBAColor.makeColor(0x050929, 178),
          cameraOverlayTextColor = RGBAColor.makeColor(0xFFFFFF),

          // sizes
          containerBorderRadius = 20,
          buttonBorderRadius = 28,
          inputBorderRadius = 8,
        )
  }
}
