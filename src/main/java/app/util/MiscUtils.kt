/*
 * Collects standalone helpers: a tab payload builder, parsing and canonicalizing IPv4 and IPv6
 * host text, a single-choice dialog filler, key lookup across parallel arrays, a string resource
 * read, conversion between Result and coroutine completion states, hash mixing, and reads of ad
 * statistics and offline signals from SQLite. The file-level suppression lets this file call
 * internal declarations of other modules, such as parseHexDigit and the completion classes. Host
 * text flows from toCanonicalHost into parseIpv6, which hands a dotted tail to parseIpv4 to write
 * into the same 16-byte array. queryIntStatistic and queryLongStatistic both go through
 * queryStatistic and close the cursor it returns; no other state is shared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import dialog.SingleChoiceListener
import androidx.appcompat.app.AlertDialog
import okhttp3.internal.parseHexDigit
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import kotlin.coroutines.Continuation
import app.ads.AdLog
import adsdk.SignalKey
import adsdk.ProtoParseException
import adsdk.OfflineSignal
import adsdk.SignalSource
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import tab.TabRecord
import tablist.Payload
import okio.Buffer
import measurement.ResourcePackage

/** Builds the [Payload] describing this tab. */
fun TabRecord.toPayload(): Payload {
    // The last argument is true only when holder, its state and that state's bundle are all
    // non-null.
    return Payload(id, title, icon, isLocked, position, holder?.state?.bundle != null)
}

/**
 * Decodes an IPv4 suffix of an IPv6 address into [address], starting at [addressOffset].
 * @param pos Start of the suffix
 * @param limit End of the suffix
 */
private fun parseIpv4(s: String, pos: Int, limit: Int, address: ByteArray, addressOffset: Int): Boolean {
    var position = pos
    var b = addressOffset

    while (position < limit) {
        // With offset 12 in a 16-byte array, the fifth group of "1.2.3.4.5" starts with b at 16
        // and fails here.
        if (b == address.size) return false // Too many groups.

        // Read a delimiter.
        if (b != addressOffset) {
            if (s[position] != '.') return false // Wrong delimiter.
            position++
        }

        // Read 1 or more decimal digits for a value in 0..255.
        var value = 0
        // groupOffset marks where this group's digits begin, for the leading-zero and no-digit
        // checks below.
        val groupOffset = position
        while (position < limit) {
            val c = s[position]
            if (c in '0'..'9') {
                // A zero already read followed by another digit is rejected: "0" passes, "00" and
                // "01" fail, and "10" passes because value is no longer 0.
                if (value == 0 && groupOffset != position) {
                    return false // Leading zeros are not allowed.
                }
                value = value * 10 + (c - '0')
                // Checked after every digit, so "256" fails on its third digit and value never
                // exceeds 2559.
                if (value > 255) {
                    return false // Value out of range.
                }
                position++
            } else {
                break
            }
        }
        if (position == groupOffset) return false // No digits.

        // value is at most 255 here, so toByte keeps all eight bits; 200 is stored as -56.
        address[b++] = value.toByte()
    }
    // Exactly four bytes must have been written, so "1.2.3" fails.
    return b == addressOffset + 4
}

/**
 * Decodes an IPv6 address, or returns null if it is not valid.
 * @param pos Start of the address
 * @param limit End of the address
 */
fun parseIpv6(s: String, pos: Int, limit: Int): InetAddress? {
    // b is the next byte to fill, compress stays -1 until "::" is seen, and groupOffset keeps the
    // start of the last group so an IPv4 tail can be reparsed from there.
    var position = pos
    val address = ByteArray(16)
    var b = 0
    var compress = -1
    var groupOffset = -1

    while (position < limit) {
        // Sixteen bytes hold eight groups, so any text left after them, such as a ninth group, is
        // rejected here.
        if (b == address.size) return null // Too many groups.

        // Read a delimiter.
        if (position + 2 <= limit && s.startsWith("::", position)) {
            // Compression "::" delimiter, which is anywhere in the input, including its prefix.
            if (compress != -1) return null // Multiple "::" delimiters.
            position += 2
            // The "::" itself reserves one zero group, and compress marks the byte where the
            // groups after it begin. For "1::2", group 1 fills bytes 0–1, bytes 2–3 stay zero,
            // compress is 4 and group 2 lands in bytes 4–5.
            b += 2
            compress = b
            // For a trailing "::", as in "1::", nothing follows, so stopping here skips the group
            // read below, which would find no digits and return null.
            if (position == limit) break
        } else if (b != 0) {
            // Group delimiter ":" when not at the start of the string.
            if (s.startsWith(":", position)) {
                position++
            } else if (s.startsWith(".", position)) {
                // An IPv4 suffix replacing the last group read.
                if (!parseIpv4(s, groupOffset, limit, address, b - 2)) return null
                b += 2
                // parseIpv4 reads up to limit, so nothing may follow the suffix.
                break
            } else {
                return null // Wrong delimiter.
            }
        }

        // Read a group, one to four hex digits.
        var group = 0
        groupOffset = position

        while (position < limit) {
            val hexDigit = s[position].parseHexDigit()
            // The character that ends the group is left for the delimiter check.
            if (hexDigit == -1) break
            // Each digit shifts in four bits: "db8" builds 0xd, then 0xdb, then 0xdb8.
            group = group shl 4
            group += hexDigit
            position++
        }
        val groupLength = position - groupOffset
        // Five or more digits may overflow group, but such a group is rejected here before
        // anything is stored.
        if (groupLength == 0 || groupLength > 4) return null

        // Save 16-bit group value consisting of 2 bytes.
        address[b++] = (group ushr 8 and 0xff).toByte()
        // 0xdb8 is stored high byte first, as 0x0d then 0xb8.
        address[b++] = (group and 0xff).toByte()
    }

    if (b != address.size) {
        // Fewer than 16 bytes without "::" means a truncated address, such as "1:2:3".
        if (compress == -1) return null

        // Move the groups after "::" to the end and zero-fill the gap.
        val count = b - compress
        // For "1::2": count is 2, bytes 4–5 move to 14–15, then bytes 4–13 are zeroed.
        System.arraycopy(address, compress, address, address.size - count, count)
        Arrays.fill(address, compress, compress + address.size - b, 0.toByte())
    }

    return InetAddress.getByAddress(address)
}

/**
 * Returns this host in normalized form, or null if it is not a hostname or IP address.
 *
 * An IPv6 address is returned in its shortest canonical form; any other host is returned as its
 * lowercase ASCII Compatible Encoding.
 */
fun String.toCanonicalHost(): String? {
    val input = this
    return when {
        ":" in input -> {
            // Contains a colon? It must be an IPv6 address.
            val parsed = if (input.startsWith("[") && input.endsWith("]")) {
                // Brackets are skipped by passing bounds 1 and length - 1, so "[::1]" and "::1"
                // parse alike.
                parseIpv6(input, 1, input.length - 1)
            } else {
                parseIpv6(input, 0, input.length)
            }
            // A null from parseIpv6 makes the whole result null.
            parsed?.let { address ->
                val rawBytes = address.address
                when (rawBytes.size) {
                    // IPv4
                    4 -> address.hostAddress
                    // IPv6
                    16 -> {
                        // Go through the address looking for the longest run of 0s. Each group is 2-bytes.
                        // A run must be longer than one group.
                        // If there are multiple equal runs, the first one is used.
                        var longestRunOffset = -1
                        var longestRunLength = 0
                        run {
                            var i = 0
                            while (i < rawBytes.size) {
                                // j scans forward from i two bytes at a time while both bytes of
                                // the group are zero.
                                var j = i
                                // j stays even, so j + 1 is at most 15.
                                while (j < 16 && rawBytes[j].toInt() == 0 && rawBytes[j + 1].toInt() == 0) {
                                    j += 2
                                }
                                val runLength = j - i

                                // Runs are counted in bytes, so 4 means two zero groups; a lone
                                // zero group is written as "0". Strictly greater keeps the first
                                // of equal runs: 2001:db8:0:0:1:0:0:1 becomes "2001:db8::1:0:0:1".
                                if (runLength > longestRunLength && runLength >= 4) {
                                    longestRunOffset = i
                                    longestRunLength = runLength
                                }

                                // Skips the run and the group that ended it, which is non-zero or
                                // lies past the end.
                                i = j + 2
                            }
                        }
                        // Worked example: 2001:db8:0:0:0:0:0:1 has a 10-byte run at offset 4, so
                        // the loop writes "2001", then ":db8", then ":" and jumps to byte 14,
                        // where ":1" completes "2001:db8::1".
                        val result = Buffer()

                        var i = 0
                        while (i < rawBytes.size) {
                            when {
                                i == longestRunOffset -> {
                                    // Emit "::" for a run of 0s.
                                    result.writeByte(':'.code)
                                    // The next group writes its own leading ':', completing the
                                    // "::". An all-zero address is one run of 16 and gives "::".
                                    i += longestRunLength
                                    // A run of zeroes at the end needs an extra colon, like "1::"
                                    if (i == 16) result.writeByte(':'.code)
                                }
                                else -> {
                                    if (i > 0) result.writeByte(':'.code)
                                    // Masking with 0xff undoes sign extension, so the byte 0xb8
                                    // contributes 184 rather than -72.
                                    val group = (rawBytes[i].toInt() and 0xff shl 8) or (rawBytes[i + 1].toInt() and 0xff)
                                    // Written as hexadecimal without leading zeros.
                                    result.writeHexadecimalUnsignedLong(group.toLong())
                                    i += 2
                                }
                            }
                        }

                        // readUtf8 drains the buffer into the returned string.
                        result.readUtf8()
                    }
                    else -> throw AssertionError("Invalid IPv6 address: '$input'")
                }
            }
        }
        else -> {
            // Uppercase ASCII is folded as well, so "Example.COM" gives "example.com".
            try {
                // Locale.US keeps lowercasing independent of the device locale, such as the
                // Turkish dotless i. IDN.toASCII throws IllegalArgumentException for an invalid
                // label, which is caught below.
                val result: String = IDN.toASCII(input).lowercase(Locale.US)
                // An empty input converts to an empty string, which is not a host.
                if (result.isEmpty()) return null
                // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
                when {
                    // Rejects control characters, DEL and above, and any of space # % / : ? @ [ \
                    // ].
                    result.any { c ->
                        c <= '\u001f' || c >= '\u007f' || c in " #%/:?@[\\]"
                    } -> null
                    else -> result
                }
            } catch (e: IllegalArgumentException) {
                null
            }
        }
    }
}

/**
 * Shows the second element of each pair as a label and pre-checks the first pair whose first
 * element equals current by equals; the listener receives the same list, so labels and listener
 * share one index order.
 */
fun <T> AlertDialog.Builder.setSingleChoiceItems(list: List<Pair<T, String>>, current: T, onItemSelected: (T) -> Unit) {
    // checkedIndex is -1 when no entry equals current.
    val checkedIndex = list.indexOfFirst { e -> e.first == current }
    val itemArray = list.map { it.second }.toTypedArray()
    val listener = SingleChoiceListener(onItemSelected, list)

    // The array overload is the builder's own member method, so this call does not recurse into
    // the extension.
    setSingleChoiceItems(itemArray, checkedIndex, listener)
}

/** Returns the entry of [values] at the first index where [keys] holds [key], or null. */
fun lookupValue(key: String?, keys: Array<String?>, values: Array<String?>): String? {
    // Pairs past the end of the shorter array are ignored. A null key matches the first null entry
    // in keys.
    val min = minOf(keys.size, values.size)
    for (i in 0 until min) {
        // == compares strings by content; with keys ["a", "b", "c"] and values ["1", "2"], key "b"
        // gives "2" while "c" gives null.
        if (key == keys[i]) return values[i]
    }
    return null
}

/**
 * Reads the "google_app_id" string resource of [packageName], or of the package resolved
 * for [context] when [packageName] is empty.
 */
@Suppress("DiscouragedApi")
fun lookupMapping(
    context: Context?,
    ignored: String?,
    packageName: String?,
): String? {
    // Throws NullPointerException with message "null reference" when context is null.
    val resources = Objects.requireNonNull(context, "null reference")!!.resources
    // TextUtils.isEmpty is true for both null and "", so either falls back to the package resolved
    // from context.
    val resolvedPackageName = if (TextUtils.isEmpty(packageName)) ResourcePackage.of(context) else packageName
    // The resource is looked up by its name in the resolved package.
    val resourceId = resources.getIdentifier("google_app_id", "string", resolvedPackageName)
    // getIdentifier returns 0 when the package has no such string resource.
    if (resourceId == 0) return null
    return try {
        resources.getString(resourceId)
    } catch (nfe: Resources.NotFoundException) {
        // A resource that still cannot be read despite a non-zero id also yields null rather than
        // an exception.
        null
    }
}

/** Turns a completed state back into a [Result]. */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.unwrapResult(continuation: Continuation<T>): Result<T> = when (this) {
    is CompletedExceptionally -> Result.failure(this.cause)
    else -> Result.success(this as T)
}

/** Turns this [Result] into a completed state, attaching [onCancellation] to a successful value if given. */
fun <T> Result<T>.wrapCompletion(onCancellation: ((Throwable) -> Unit)?): Any? {
    val exceptionOrNull = exceptionOrNull()
    // A failure always wins. A success is wrapped with onCancellation only when onCancellation is
    // non-null, otherwise returned bare, so a successful null comes back as null.
    return exceptionOrNull?.let { CompletedExceptionally(it) } ?: onCancellation?.let { CompletedWithCancellation(getOrNull(), onCancellation) } ?: getOrNull()
}

/** Spreads the hash code of [obj] with [mixHash]; null counts as 0. */
@Suppress("MagicNumber")
fun hashOf(obj: Any?) = mixHash(obj?.hashCode() ?: 0)
/**
 * Int multiplication wraps on overflow, so every input is accepted. 0 maps to 0, so null and an
 * object whose hash code is 0 give the same result.
 */
fun mixHash(x: Int) = Integer.rotateLeft(x * 0xcc9e2d51.toInt(), 15) * 0x1b873593

/***
 * Queries the database for value based on the given statistic.
 * @param statisticName : 0 for failed requests, 1 for total requests, else the last successful request time
 * @return the statistic's the value in the DB as an int, 0 if no values are found
 */
fun SQLiteDatabase.queryIntStatistic(statisticName: Int): Int {
    val cursor: Cursor = queryStatistic(statisticName)
    var returnValue = 0
    // An empty result leaves 0. moveToNext moves from before the first row onto it, and only that
    // row is read.
    if (cursor.count > 0) {
        cursor.moveToNext()
        returnValue =
            cursor.getInt(cursor.getColumnIndexOrThrow("value"))
    }
    // The cursor is closed on both the empty and the non-empty path before the value is returned.
    cursor.close()
    return returnValue
}

/**
 * Forwards to getValue with its last argument fixed at 0.
 */
fun SignalSource.getSignalValue(signalKey: SignalKey, probability: Int, isPiiFull: Boolean): Int =
    getValue(signalKey, probability, isPiiFull, 0)

/***
 * Queries the database for the last successful request time.
 * @return the statistic's the value in the DB as a long, 0 if no values are found
 */
fun SQLiteDatabase.queryLongStatistic(): Long {
    // 2 falls into the else branch of queryStatistic and selects last_successful_request_time.
    // getLong keeps values beyond Int range.
    val cursor: Cursor = queryStatistic(2)
    var returnValue: Long = 0
    if (cursor.count > 0) {
        cursor.moveToNext()
        returnValue =
            cursor.getLong(cursor.getColumnIndexOrThrow("value"))
    }
    cursor.close()
    return returnValue
}

/**
 * Reads every row of offline_signal_contents, with no filter, and parses each blob into an
 * OfflineSignal.
 */
fun SQLiteDatabase.readOfflineSignals(): ArrayList<OfflineSignal> {
    // Only the blob column is fetched, so the column lookup below always finds it.
    val projection = arrayOf("serialized_proto_data")
    val offlineSignals = ArrayList<OfflineSignal>()
    // No ORDER BY is given, so row order is whatever SQLite returns.
    val cursor = query(
        "offline_signal_contents",
        projection,
        null, null,
        null, null, null
    )
    // moveToNext returns false once past the last row, so an empty table gives an empty list.
    while (cursor.moveToNext()) {
        val serializedProtoData = cursor.getBlob(cursor.getColumnIndexOrThrow(
            "serialized_proto_data"))

        // A row that fails to deserialize is logged and skipped; the remaining rows are still
        // returned.
        try {
            offlineSignals.add(OfflineSignal.parseFrom(serializedProtoData))
        } catch (e: ProtoParseException) {
            AdLog.error("Unable to deserialize proto from offline signals database:")
            AdLog.error(e.message)
        }
    }
    cursor.close()
    return offlineSignals
}

/**
 * Maps the number to a statistic_name and returns a cursor over the value column of matching rows
 * in offline_signal_statistics.
 */
fun SQLiteDatabase.queryStatistic(statisticName: Int): Cursor {
    val projection = arrayOf("value")
    // The name is bound through the ? placeholder rather than concatenated into the SQL.
    val selection = "statistic_name = ?"
    // Every branch of the when below overwrites the single argument, so the initial element is
    // never bound.
    val selectionArgs = arrayOf("")
    // Any value other than 0 or 1, negatives included, selects last_successful_request_time.
    when(statisticName) {
        0 -> selectionArgs[0] = "failed_requests"
        1 -> selectionArgs[0] = "total_requests"
        else -> selectionArgs[0] = "last_successful_request_time"
    }
    // The caller owns the returned cursor and must close it.
    return query(
        "offline_signal_statistics",
        projection,
        selection, selectionArgs,
        null, null, null)
}
