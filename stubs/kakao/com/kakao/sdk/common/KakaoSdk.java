/*
 * Stand-in for the Kakao SDK, which no registry here serves: only the members the app calls.
 */
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {
    public static String appKey;

    /**
     * The context is ignored here; the SDK's init keeps it for later calls.
     */
    public static void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }
}
