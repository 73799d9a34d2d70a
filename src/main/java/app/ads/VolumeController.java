/*
 * Keeps a mute flag and a volume level that are read through synchronized accessors. A static
 * helper reports the music stream volume as a fraction of its maximum.
 */
package app.ads;

import android.content.Context;
import android.media.AudioManager;

public final class VolumeController {
    public boolean muted = false;
    public float volume = 1.0f;

    /**
     * Returns 0 when the audio service is missing or the stream maximum is 0, so there is no
     * division by zero. For example, level 7 of 15 gives about 0.467.
     */
    public static float getSystemVolumeFraction(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return 0.0f;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume == 0) {
            return 0.0f;
        }
        return (float) currentVolume / (float) maxVolume;
    }

    /**
     * Returns the stored volume unless it is negative, so -1 gives 1.0 and 0.3 gives 0.3.
     */
    public final float getVolume() {
        synchronized (this) {
            float current;
            boolean valid;
            synchronized (this) {
                current = this.volume;
                valid = current >= 0.0f;
            }
            // A negative volume means none was set
            if (!valid) {
                return 1.0f;
            }
            return current;
        }
    }

    public final synchronized boolean isMuted() {
        return this.muted;
    }
}
