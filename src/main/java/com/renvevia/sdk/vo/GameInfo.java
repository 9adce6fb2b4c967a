/*
 * Holds a game's CP id, game id and name. The copy constructor duplicates another instance field
 * by field, and toMap exposes the three values under fixed keys. The @JavascriptInterface getters
 * make the values readable from WebView JavaScript, while the setters stay Java-only.
 */
package com.renvevia.sdk.vo;

import android.webkit.JavascriptInterface;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 游戏信息
 * 
 */
public class GameInfo implements Serializable {

	private static final long serialVersionUID = -2134506099133498204L;
	
	/** CPID */
	private int cpId;
	
	/** 游戏ID，SDK接入过程中提交 */
	private int gameId;
	
	/** 游戏名称，SDK接入过程中提交 */
	private String gameName;
	
	/**
	 * 创建默认对象 
	 */
	public GameInfo() {
		super();
	}
	
	/**
	 * 使用拷贝构造函数创建对象
	 * @param game
	 */
	public GameInfo(GameInfo game) {
		super();
		this.cpId = game.getCpId();
		this.gameId = game.getGameId();
		this.gameName = game.getGameName();
	}
	
	/**
	 * Returns a new HashMap, typed as Object, with the keys cpId, gameId and gameName; the two
	 * ints are boxed to Integer.
	 */
	public Object toMap() {
		Map<String, Object> map = new HashMap<String, Object>(5);
		map.put("cpId", cpId);
		map.put("gameId", gameId);
		map.put("gameName", gameName);
		return map;
	}
	
	@JavascriptInterface
	public int getCpId() {
		return cpId;
	}

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	@JavascriptInterface
	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	@JavascriptInterface
	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

}
