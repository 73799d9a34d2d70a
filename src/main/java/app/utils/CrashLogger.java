/*
 * Logs the throwable to logcat first, so it is recorded even when the file write fails, then
 * appends a date line and the stack trace to crash.log in the files directory; FileWriter opened
 * with append true keeps earlier crashes.
 */
package app.utils;

import android.util.Log;

import com.bririro.proxy.BrowserApp;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/** Writes a crash to the log and appends it, with the time, to files/crash.log. */
public final class CrashLogger {
    public static void log(Throwable throwable) {
        Log.e("CrashLogger", "Crash", throwable);
        File file = new File(BrowserApp.getAppContext().getFilesDir(), "crash.log");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new Date());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            Log.e("CrashLogger", "Can't write the crash log", e);
        }
    }
}
