/*
 * Receives push callbacks through the inherited SDK receiver, overriding nothing.
 */
package com.zennora;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiReceiver extends PushMessageReceiver {

}
