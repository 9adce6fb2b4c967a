/*
 * Serializable record of a logged-in user: an id, a session id and a flag for newly created
 * accounts, with plain accessors and a copy constructor.
 */
package com.renvevia.sdk.vo;

import java.io.Serializable;

/**
 * 用户信息
 * 
 */
public class GameUserInfo implements Serializable {

	private static final long serialVersionUID = 2857512456954528177L;

	/** SDK上报的用户ID*/
	private String gameUserId;
	
	/** 是否是新建用户*/
	private boolean create;
	
	/** session id */
	private String sid;
	
	/**
	 * 创建默认对象 
	 */
	public GameUserInfo() {
		super();
	}
	
	/**
	 * 使用拷贝构造函数创建对象
	 * @param gameUser
	 */
	public GameUserInfo(GameUserInfo gameUser) {
		super();
		// Copies all three fields; a null argument throws NullPointerException on the first getter
		// call.
		this.sid = gameUser.getSid();
		this.gameUserId = gameUser.getGameUserId();
		this.create = gameUser.isCreate();
	}
	
	public String getGameUserId() {
		return gameUserId;
	}

	public void setGameUserId(String gameUserId) {
		this.gameUserId = gameUserId;
	}

	public boolean isCreate() {
		return create;
	}

	public void setCreate(boolean create) {
		this.create = create;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

}
