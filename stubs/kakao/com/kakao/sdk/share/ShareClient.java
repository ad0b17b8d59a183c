/*
 * Stand-in for the Kakao SDK, which no registry here serves: only the members the app calls.
 * It hands the template's text to KakaoTalk with a plain ACTION_SEND intent.
 */
package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.TextTemplate;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShareClient {
    public static final String TALK_PACKAGE = "com.kakao.talk";
    private static final ShareClient instance = new ShareClient();

    public static ShareClient getInstance() {
        return instance;
    }

    public boolean isKakaoTalkSharingAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TALK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareDefault(Context context, TextTemplate template, Map<String, String> serverCallbackArgs,
                             Function2<? super SharingResult, ? super Throwable, Unit> callback) {
        // Unlike the SDK, no server call and never an error; serverCallbackArgs are ignored.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(TALK_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, template.text + "\n" + template.link.webUrl);
        callback.invoke(new SharingResult(intent), null);
    }
}
