/*
 * Stand-in for the Kakao SDK, which no registry here serves: only the members the app calls.
 */
package com.kakao.sdk.template.model;

public class TextTemplate {
    public final String text;
    public final Link link;

    public TextTemplate(String text, Link link) {
        this.text = text;
        this.link = link;
    }
}
