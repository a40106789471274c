package com.adventnet.builder.utils.string;

import java.io.Serializable;

/**
 * UserCodeObject holds the id of a user code block and the user's lines in it.
 */
public class UserCodeObject implements Cloneable, Serializable {
	private String userCodeId = null;
	private String userCode = "";

	public UserCodeObject() {
	}

	public void setUserCodeId(String id) {
		userCodeId = id;
	}

	public String getUserCodeId() {
		return userCodeId;
	}

	public void setUserCode(String code) {
		userCode = code;
	}

	public String getUserCode() {
		return userCode;
	}

	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
