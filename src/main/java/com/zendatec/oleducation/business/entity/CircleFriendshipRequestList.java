/*
 * Paged response for friendship requests, shaped like the friend list: three counters plus a list
 * of CircleFriendshipRequestInfo, with isNextPage computed from the counters alone.
 */
package com.zendatec.oleducation.business.entity;

import java.util.List;

public class CircleFriendshipRequestList extends BaseResponse {
	// 总记录数
	private int total;
	// 每页显示记录数
	private int shownum;
	// 页码
	private int pageno;
	private List<CircleFriendshipRequestInfo> friendshiprequestlist;

	public List<CircleFriendshipRequestInfo> getFriendshiprequestlist() {
		return friendshiprequestlist;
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
		// Pages up to pageno hold pageno*shownum records, and a next page exists only while that
		// stays below total, e.g. 1*20 < 21 is true; with shownum 0 it is true whenever total is
		// positive.
		return pageno * shownum < total;
	}

	public void setFriendshiprequestlist(
			List<CircleFriendshipRequestInfo> friendshiprequestlist) {
		this.friendshiprequestlist = friendshiprequestlist;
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
