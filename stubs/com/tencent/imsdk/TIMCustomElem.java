/* Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk, old TIM API; needs libImSDK.so and the IM server): conversations and messages kept in memory on this machine. */
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public TIMCustomElem() {
        type = TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data == null ? new byte[0] : data;
    }
}
