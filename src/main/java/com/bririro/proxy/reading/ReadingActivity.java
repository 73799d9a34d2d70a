package com.bririro.proxy.reading;

/**
 * Reader mode: the readable text of a page.
 */
public final class ReadingActivity extends Hilt_ReadingActivity {

    @Override
    public void onLocaleChanged() {
        recreate();
    }
}
