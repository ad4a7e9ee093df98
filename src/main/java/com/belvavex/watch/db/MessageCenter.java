/*
 * Serializable holder for one message: an id, an owning user id, a numeric type, the text content
 * and a time string. messageId has a setter but no getter. Every other field has a plain getter
 * and setter.
 */
package com.belvavex.watch.db;

import java.io.Serializable;

public class MessageCenter implements Serializable {
	/**
	 * A fixed serialVersionUID keeps instances serialized earlier readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private int messageId;
	private String userId;
	private int messageTypeId;
	private String messageContent;
	private String messageTime;

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getMessageTypeId() {
		return messageTypeId;
	}

	public void setMessageTypeId(int messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public String getMessageTime() {
		return messageTime;
	}

	public void setMessageTime(String messageTime) {
		this.messageTime = messageTime;
	}
}
