/*
 * Plain stand-in for the WeChat SDK, written for this project: no service; it records what is
 * sent.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A shared message: title, description, thumbnail bytes and the shared object.
 */
public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public WXMediaMessage(IMediaObject object) {
		mediaObject = object;
	}
}
