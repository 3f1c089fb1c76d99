/*
 * Constants for reading a Wialon time zone value: the masks select the DST type field and the
 * custom rule field, and each DST_* constant is one value of the rule field.
 */
package com.jalberix.wialon.local.session

// Wialon time zone flags (user property "tz"): offset in the low 16 bits, DST type and custom DST rule above
object DstFlags {
    const val TZ_TYPE_WITH_DST = 0x04000000
    /**
     * Two-bit field at bits 26 and 27. TZ_TYPE_WITH_DST sets only the lower bit and
     * TZ_DST_TYPE_CUSTOM_UTC sets both, so compare the masked value against them rather than
     * testing single bits.
     */
    const val TZ_DST_TYPE_MASK = 0x0c000000
    const val TZ_DST_TYPE_CUSTOM_UTC = 0x0c000000
    /**
     * Bits 16 to 23. The rule constants below are 0x01 to 0x11 shifted left by 16.
     */
    const val TZ_CUSTOM_DST_MASK = 0x00ff0000

    const val DST_MAR2SUN2AM_NOV1SUN2AM = 0x00010000
    const val DST_MAR6SUN_OCT6SUN = 0x00020000
    const val DST_MAR6SUN1AM_OCT6SUN1AM = 0x00030000
    const val DST_MAR6FRI_OCT6FRI = 0x00040000
    const val DST_MAR6SUN2AM_OCT6SUN2AM = 0x00050000
    const val DST_MAR6FRI_OCT6FRI_SYRIA = 0x00060000
    const val DST_APR1SUN2AM_OCT6SUN2AM = 0x00070000
    const val DST_MAR2SUN_NOV1SUN = 0x00080000
    const val DST_MAR21_22SUN_SEP20_21SUN = 0x00090000
    const val DST_SEP1SUN_APR1SUN = 0x000a0000
    const val DST_SEP6SUN_APR1SUN = 0x000b0000
    const val DST_AUG2SUN_MAY2SUN = 0x000c0000
    const val DST_OCT3SUN_FEB3SUN = 0x000d0000
    const val DST_OCT1SUN_MAR6SUN = 0x000e0000
    const val DST_OCT1SUN_MAR2SUN = 0x000f0000
    const val DST_OCT1SUN_APR1SUN = 0x00100000
    const val DST_NOV1SUN_JAN3SUN = 0x00110000
}
