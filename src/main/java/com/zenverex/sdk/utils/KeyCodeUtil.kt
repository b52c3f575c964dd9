/*
 * Converts between four forms of a key: an Int HID key code whose high byte is a key type (0x01 or
 * 0x02) and whose low byte is a scan code, a one-byte GCM scan code, a one-byte support-mapping
 * key id, and a display label. getGcmScanCodeByHidKeyCode and getHidKeyCodeByGcmScanCode split and
 * rebuild those two bytes. The two mapping-id functions are lookup tables that return each id
 * 0x01–0x2e unchanged after a round trip. getKeyNameByScanKeyCode chains the scan-code decoder
 * into the label table. All functions are stateless, so calls may come in any order.
 */
package com.zenverex.sdk.utils

class KeyCodeUtil {
    companion object {
        /**
         * Keeps only the low byte when the high byte is 0x01 or 0x02, so 0x1B4 gives 0xB4 (−76 as
         * a signed Byte), and 0x2B4 gives the same byte. The key type is dropped here and must be
         * carried separately, for example via getGcmKeyTypeTypeByHidKeyCode. The code 0xFF passes
         * through, and every other code becomes 0, including 0x01–0x2F, whose high byte is 0.
         */
        fun getGcmScanCodeByHidKeyCode(hidKeyCode: Int): Byte {
            // Masking with 0xFF00 keeps bits 8–15 only, so bits above 0xFFFF are ignored: 0x101B4
            // still counts as class 0x100.
            val keyClass = hidKeyCode and 0xFF00
            XjLogUtil.i("KeyCodeUtil", "hidKeyCode: $hidKeyCode,keyClass: $keyClass")
            return when {
                    keyClass == 0x100 || keyClass == 0x200 -> {
                        (hidKeyCode and 0xFF).toByte()
                    }
                    // This is tested after the class check, but 0xFF has class 0, so the two
                    // branches never both match.
                    hidKeyCode == 0xFF -> {
                        0xFF.toByte()
                    }
                    else -> 0.toByte()
                }
        }

        /**
         * Maps a HID code to a fixed label; any code not listed falls through to a label that
         * embeds its decimal value, so 0x300 ends with (768).
         */
        fun getKeyNameByHidKeyCode(hidKeyCode: Int): String {
            return when (hidKeyCode) {
                0xFF -> "宏"
                0x10 -> "A左"
                0x11 -> "A左上"
                0x12 -> "A上"
                0x13 -> "A右上"
                0x14 -> "A右"
                0x15 -> "A右下"
                0x16 -> "A下"
                0x17 -> "A左下"
                0x18 -> "B左"
                0x19 -> "B左上"
                0x1a -> "B上"
                0x1b -> "B右上"
                0x1c -> "B右"
                0x1d -> "B右下"
                0x1e -> "B下"
                0x1f -> "B左下"
                0x20 -> "X左"
                0x21 -> "X左上"
                0x22 -> "X上"
                0x23 -> "X右上"
                0x24 -> "X右"
                0x25 -> "X右下"
                0x26 -> "X下"
                0x27 -> "X左下"
                0x28 -> "Y左"
                0x29 -> "Y左上"
                0x2A -> "Y上"
                0x2B -> "Y右上"
                0x2C -> "Y右"
                0x2D -> "Y右下"
                0x2E -> "Y下"
                0x2F -> "Y左下"
                // These are plain codes with high byte 0, distinct from 0x01 and 0x02 used as key
                // types in the high byte.
                0x01 -> "左摇杆归中"
                0x02 -> "右摇杆归中"
                // Codes from 0x1B0 up carry key type 0x01 in the high byte, so their scan code is
                // the low byte (0x1B4 ↔ 0xB4).
                0x1B0 -> "↑"
                0x1B1 -> "↓"
                0x1B2 -> "←"
                0x1B3 -> "→"
                0x1B4 -> "A"
                0x1B5 -> "B"
                0x1B6 -> "C"
                0x1B7 -> "X"
                0x1B8 -> "Y"
                0x1B9 -> "Z"
                0x1BA -> "L1"
                0x1BB -> "R1"
                0x1BC -> "Select"
                0x1BD -> "Start"
                0x1BE -> "L2"
                0x1BF -> "R2"
                0x1C0 -> "L3"
                0x1C1 -> "R3"
                0x1C2 -> "Home"
                0x1C3 -> "B1"
                0x1C4 -> "B2"
                0x1C5 -> "B3"
                0x1C6 -> "B4"
                0x1C7 -> "B5"
                0x1C8 -> "B6"
                0x1C9 -> "B7"
                0x1CA -> "B8"
                0x1CB -> "L4"
                0x1CD -> "R4"
                0x1CE -> "L5"
                0x1CF -> "R5"
                0x1D0 -> "Power"
                0x1D1 -> "Mode"
                0x1D2 -> "Turbo"
                0x1D3 -> "Mouse"
                0x1D4 -> "截图"
                0x1EB -> "↖"
                0x1EC -> "↙"
                0x1ED -> "↗"
                0x1EE -> "↘"
                0x1EF -> "左摇杆左"
                0x1F0 -> "左摇杆左上"
                0x1F1 -> "左摇杆上"
                0x1F2 -> "左摇杆右上"
                0x1F3 -> "左摇杆右"
                0x1F4 -> "左摇杆右下"
                0x1F5 -> "左摇杆下"
                0x1F6 -> "左摇杆左下"
                0x1F7 -> "右摇杆左"
                0x1F8 -> "右摇杆左上"
                0x1F9 -> "右摇杆上"
                0x1FA -> "右摇杆右上"
                0x1FB -> "右摇杆右"
                0x1FC -> "右摇杆右下"
                0x1FD -> "右摇杆下"
                0x1FE -> "右摇杆左下"
                else -> "未知($hidKeyCode)"
            }
        }

        /**
         * Rebuilds the HID code with the default key type 0x01, so any scan code other than 0 and
         * 0xFF is labelled from the 0x1xx range: 0xB4 gets the label of 0x1B4, and 0 gets the
         * fallback label.
         */
        fun getKeyNameByScanKeyCode(scanCode: Byte): String {
            return getKeyNameByHidKeyCode(getHidKeyCodeByGcmScanCode(scanCode))
        }

        /**
         * Returns the key type held in bits 8–15: 0x1B4 gives 1, 0x2B4 gives 2, and any code below
         * 0x100 gives 0.
         */
        fun getGcmKeyTypeTypeByHidKeyCode(hidKeyCode: Int): Int {
            return (hidKeyCode and 0xFF00) shr 8
        }

        /**
         * Reverses getGcmScanCodeByHidKeyCode when keyType is the original high byte. The bytes
         * 0xFF and 0 are checked first and returned whatever keyType is, so 0xFF with keyType 2
         * gives 0xFF, not 0x2FF; other key types give 0. The and 0xFF undoes sign extension: byte
         * 0xB4 is −76, toInt gives 0xFFFFFFB4, the mask leaves 0xB4, and or-ing 0x100 gives 0x1B4.
         */
        fun getHidKeyCodeByGcmScanCode(scanCode: Byte, keyType: Int = 0x01): Int {
            return when {
                scanCode == 0xFF.toByte() -> {
                    0xFF
                }
                scanCode == 0.toByte() -> {
                    0
                }
                // key type goes into the high byte, scan code into the low byte
                keyType == 0x01 || keyType == 0x02 -> {
                    ((scanCode.toInt() and 0xFF) or (keyType shl 8))
                }
                else -> {
                    0
                }
            }
        }

        /**
         * Ids 0x01–0x04 and 0x0b–0x0e go to fixed 0x1xx codes, 0x05–0x0a keep their value, and
         * 0x0f–0x2e shift up by one (0x0f → 0x10, 0x2e → 0x2F). Any other id, including 0 and
         * negative bytes, gives 0.
         */
        fun getHidKeyCodeBySupportMappingKeyId(mappingKeyId: Byte): Int {
            return when (mappingKeyId) {
                0x01.toByte() -> {
                    0x1CB
                }
                0x02.toByte() -> {
                    0x1CD
                }
                0x03.toByte() -> {
                    0x1CE
                }
                0x04.toByte() -> {
                    0x1CF
                }
                0x05.toByte(), 0x06.toByte(), 0x07.toByte(), 0x08.toByte(), 0x09.toByte(), 0x0a.toByte(), -> {
                    mappingKeyId.toInt()
                }
                0x0b.toByte() -> {
                    0x1B4
                }
                0x0c.toByte() -> {
                    0x1B5
                }
                0x0d.toByte() -> {
                    0x1B7
                }
                0x0e.toByte() -> {
                    0x1B8
                }
                0x0f.toByte(), 0x10.toByte(), 0x11.toByte(),
                0x12.toByte(), 0x13.toByte(), 0x14.toByte(),
                0x15.toByte(), 0x16.toByte(), 0x17.toByte(),
                0x18.toByte(), 0x19.toByte(), 0x1a.toByte(),
                0x1b.toByte(), 0x1c.toByte(), 0x1d.toByte(),
                0x1e.toByte(), 0x1f.toByte(), 0x20.toByte(),
                0x21.toByte(), 0x22.toByte(), 0x23.toByte(),
                0x24.toByte(), 0x25.toByte(), 0x26.toByte(),
                0x27.toByte(), 0x28.toByte(), 0x29.toByte(),
                0x2A.toByte(), 0x2B.toByte(), 0x2C.toByte(),
                0x2D.toByte(), 0x2E.toByte() -> {
                    (mappingKeyId + 1)
                }
                else -> {
                    0
                }
            }
        }

        /**
         * Reverses getHidKeyCodeBySupportMappingKeyId, for example 0x10 → 0x0f and 0x1CE → 0x03.
         * The when yields an Int that the trailing toByte() narrows. Unlisted codes give 0, which
         * the forward table also maps to 0.
         */
        fun getSupportMappingKeyIdByHidKeyCode(hidKeyCode: Int): Byte {
            return when (hidKeyCode) {
                0x1CE -> {
                    0x03
                }

                0x1CD -> {
                    0x02
                }

                0x1CF -> {
                    0x04
                }

                0x1B4 -> {
                    0x0b
                }

                0x1B5 -> {
                    0x0c
                }

                0x1B7 -> {
                    0x0d
                }

                0x1B8 -> {
                    0x0e
                }

                0x1CB -> {
                    0x01
                }

                0x05 -> {
                    0x05
                }

                0x06 -> {
                    0x06
                }
                0x07 -> {
                    0x07
                }
                0x08 -> {
                    0x08
                }
                0x09 -> {
                    0x09
                }
                0x0a -> {
                    0x0a
                }
                // From here each id is one less than its HID code, which undoes the +1 in the
                // forward table.
                0x10 -> {
                    0x0f
                }
                0x11 -> {
                    0x10
                }
                0x12 -> {
                    0x11
                }
                0x13 -> {
                    0x12
                }
                0x14 -> {
                    0x13
                }
                0x15 -> {
                    0x14
                }
                0x16 -> {
                    0x15
                }
                0x17 -> {
                    0x16
                }
                0x18 -> {
                    0x17
                }
                0x19 -> {
                    0x18
                }
                0x1a -> {
                    0x19
                }
                0x1b -> {
                    0x1a
                }
                0x1c -> {
                    0x1b
                }
                0x1d -> {
                    0x1c
                }
                0x1e -> {
                    0x1d
                }
                0x1f -> {
                    0x1e
                }
                0x20 -> {
                    0x1f
                }
                0x21 -> {
                    0x20
                }
                0x22 -> {
                    0x21
                }
                0x23 -> {
                    0x22
                }
                0x24 -> {
                    0x23
                }
                0x25 -> {
                    0x24
                }
                0x26 -> {
                    0x25
                }
                0x27 -> {
                    0x26
                }
                0x28 -> {
                    0x27
                }
                0x29 -> {
                    0x28
                }
                0x2a -> {
                    0x29
                }
                0x2b -> {
                    0x2a
                }
                0x2c -> {
                    0x2b
                }
                0x2d -> {
                    0x2c
                }
                0x2e -> {
                    0x2d
                }
                0x2f -> {
                    0x2e
                }
                else -> 0
            }.toByte()
        }
    }
}
