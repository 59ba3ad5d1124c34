package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.Comment;

import java.io.Serializable;
import java.util.List;

/**
 * Does not extend BaseResponse, so it declares code and desc itself. It has no serialVersionUID,
 * so Java derives one from the class shape, and adding or removing a field changes it.
 */
public class ResponseCommentListInfo implements Serializable{

	private String code;
	private String desc;
	private int total;
	
	private List<Comment>commentlist;

	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param desc the desc to set
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * @return the desc
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @param commentlist the commentlist to set
	 */
	public void setCommentlist(List<Comment> commentlist) {
		this.commentlist = commentlist;
	}

	/**
	 * @return the commentlist
	 */
	public List<Comment> getCommentlist() {
		return commentlist;
	}

}
