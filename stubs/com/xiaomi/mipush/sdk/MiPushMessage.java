/* Stand-in for Xiaomi MiPush's MiPushMessage (stubs/, see README). */
package com.xiaomi.mipush.sdk;

import java.util.Map;

/**
 * Unlike MiPush's MiPushMessage, this stub has no content, title, description or message-id
 * getters.
 */
public class MiPushMessage {
    private final int notifyId;
    private final String topic;
    private final String alias;
    private final Map<String, String> extra;

    public MiPushMessage(int notifyId, String topic, String alias, Map<String, String> extra) {
        this.notifyId = notifyId;
        this.topic = topic;
        this.alias = alias;
        this.extra = extra;
    }

    public int getNotifyId() {
        return notifyId;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{notifyId=" + notifyId + ", topic=" + topic + ", alias=" + alias + ", extra=" + extra + "}";
    }
}
