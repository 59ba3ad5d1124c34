/*
 * Paged friend-list response in which total, shownum and pageno describe the page, friendlist
 * holds its UserInfo entries, and isNextPage works out paging from the three counters.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.UserInfo;

import java.util.List;

public class CircleFriendsList extends BaseResponse {
	// 总记录数
	private int total;
	// 每页显示记录数
	private int shownum;
	// 页码
	private int pageno;
	private List<UserInfo> friendlist;

	public List<UserInfo> getFriendlist() {
		return friendlist;
	}

	public int getPageno() {
		return pageno;
	}

	public int getShownum() {
		return shownum;
	}

	public int getTotal() {
		return total;
	}

	// 是否有下一页
	public boolean isNextPage() {
		// Treats pageno as 1-based: with total 25 and shownum 10, page 2 gives 20 < 25, so true,
		// while page 3 gives 30, so false.
		return pageno * shownum < total;
	}

	public void setFriendlist(List<UserInfo> friendlist) {
		this.friendlist = friendlist;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public void setShownum(int shownum) {
		this.shownum = shownum;
	}

	public void setTotal(int total) {
		this.total = total;
	}
}
