/*
 * Writes an Int into the start of a buffer as four big-endian bytes, or its low 16 bits as two.
 * For example, 0x01020304 becomes 01 02 03 04; the buffer needs at least that many bytes.
 */
package common

/** Fills [buffer] with [value], big-endian. */
fun writeInt(value: Int, buffer: ByteArray) {
    for (i in 0 until 4) buffer[i] = (value shr (24 - 8 * i)).toByte()
}

/** Fills [buffer] with the low 16 bits of [value], big-endian. */
fun writeShort(value: Int, buffer: ByteArray) {
    buffer[0] = (value shr 8).toByte()
    buffer[1] = value.toByte()
}
