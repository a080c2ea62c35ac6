/* Stand-in for Tencent XG push's XGPushTextMessage (stubs/, see README). */
package com.tencent.android.tpush;

/**
 * Lacks getTitle and getContent, which XG push's XGPushTextMessage has.
 */
public class XGPushTextMessage {
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String content, String customContent) {
        this.content = content;
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [content=" + content + ", customContent=" + customContent + "]";
    }
}
