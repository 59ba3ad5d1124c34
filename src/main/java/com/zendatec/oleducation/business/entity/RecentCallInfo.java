/*
 * One row of the recentcall_db table, mapped through xUtils database annotations: each field is
 * bound to the named column, and id is the primary key. A row records a conversation partner (chat
 * id, name, avatar), its latest message text or voice clip with that clip's length, two type codes
 * and the message time.
 */
package com.zendatec.oleducation.business.entity;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "recentcall_db")
public class RecentCallInfo {

	/**
	 * The column names in these annotations are the stored schema; renaming one means existing
	 * rows no longer match that column.
	 */
	@Id(column = "id")
	private int id;

	/**
	 * 群组 ID 或好友ID
	 */
	@Column(column = "chatid")
	private String chatid;
	/**
	 * 聊天名字
	 */
	@Column(column = "chatname")
	private String chatname;

	/**
	 * 群或人 头像
	 */
	@Column(column = "chatimg")
	private String chatimg;

	/**
	 * Voice clip reference for the latest message, paired with voicelength below.
	 */
	@Column(column = "chatvoice")
	private String chatvoice;

	/**
	 * 最新消息
	 */
	@Column(column = "messagebody")
	private String messagebody;

	/**
	 * Two separate int codes, chattype and type, are stored, and this class gives neither a fixed
	 * meaning.
	 */
	@Column(column = "chattype")
	private int chattype;

	@Column(column = "type")
	private int type;

	@Column(column = "msgtime")
	private long msgtime;

	@Column(column = "voicelength")
	private int voicelength;

	@Column(column = "iconurl")
	private String iconurl;

	public String getChatid() {
		return chatid;
	}

	public String getChatimg() {
		return chatimg;
	}

	public String getChatname() {
		return chatname;
	}

	public int getChattype() {
		return chattype;
	}

	public String getChatvoice() {
		return chatvoice;
	}

	public String getIconurl() {
		return iconurl;
	}

	public int getId() {
		return id;
	}

	public String getMessagebody() {
		return messagebody;
	}

	public long getMsgtime() {
		return msgtime;
	}

	public int getType() {
		return type;
	}

	public int getVoicelength() {
		return voicelength;
	}

	public void setChatid(String chatid) {
		this.chatid = chatid;
	}

	public void setChatimg(String chatimg) {
		this.chatimg = chatimg;
	}

	public void setChatname(String chatname) {
		this.chatname = chatname;
	}

	public void setChattype(int chattype) {
		this.chattype = chattype;
	}

	public void setChatvoice(String chatvoice) {
		this.chatvoice = chatvoice;
	}

	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMessagebody(String messagebody) {
		this.messagebody = messagebody;
	}

	public void setMsgtime(long msgtime) {
		this.msgtime = msgtime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setVoicelength(int voicelength) {
		this.voicelength = voicelength;
	}

}
