/*
 * Stand-in for the Kakao SDK, which no registry here serves: only the members the app calls.
 */
package com.kakao.sdk.template.model;

public class Link {
    public final String webUrl;
    public final String mobileWebUrl;

    public Link(String webUrl, String mobileWebUrl) {
        this.webUrl = webUrl;
        this.mobileWebUrl = mobileWebUrl;
    }
}
