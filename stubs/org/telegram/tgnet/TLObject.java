// Stand-in for the Telegram client library (org.telegram.tgnet.TLObject): the base of every
// request and reply object. Only what the app calls is here.
package org.telegram.tgnet;

public class TLObject {
    public TLObject() {
    }
}
