/*
 * Holds one page of CircleInfo entries with its page number, page size and overall total;
 * isNextPage derives from these whether more entries remain.
 */
package com.zendatec.oleducation.business.entity;

import com.zendatec.oleducation.entity.CircleInfo;

import java.util.List;

/**
 * 圈子推荐
 * 
 */
public class ResponseSocialityRecommend extends BaseResponse {
	private int pageno;
	private int shownum;
	private int total;
	private List<CircleInfo> circleinfolist;

	public List<CircleInfo> getCircleinfolist() {
		return circleinfolist;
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

	/**
	 * Compares the entries covered through this page with the total: shownum 10, pageno 2, total
	 * 25 gives 20 < 25, true, while pageno 3 gives 30, false. With all fields at their default 0
	 * it returns false.
	 */
	public boolean isNextPage() {
		return shownum * pageno < total ? true : false;// 判断是否有下一页内容
	}

	public void setCircleinfolist(List<CircleInfo> circleinfolist) {
		this.circleinfolist = circleinfolist;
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
