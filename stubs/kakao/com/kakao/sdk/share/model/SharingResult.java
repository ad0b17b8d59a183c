/*
 * Stand-in for the Kakao SDK, which no registry here serves: only the members the app calls.
 */
package com.kakao.sdk.share.model;

import android.content.Intent;

public class SharingResult {
    private final Intent intent;

    public SharingResult(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() { return intent; }
    /**
     * Fixed empty here; the SDK fills these from the server's template check.
     */
    public String getWarningMsg() { return ""; }
    public String getArgumentMsg() { return ""; }
}
