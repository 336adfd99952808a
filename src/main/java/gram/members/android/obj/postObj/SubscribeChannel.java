/*
 * Holds a TLRPC chat object, an app Channel and a TL_updates response together in one object.
 */
package gram.members.android.obj.postObj;

import gram.members.android.obj.Channel;

import org.telegram.tgnet.TLRPC;

public class SubscribeChannel {
    public TLRPC.Chat chatObject;
    public Channel channel;
    public TLRPC.TL_updates resObject;
}
