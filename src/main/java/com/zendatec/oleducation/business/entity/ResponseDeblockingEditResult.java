package com.zendatec.oleducation.business.entity;

/**
 * 接口描述：解锁->编辑后保存结果信息
 */
public class ResponseDeblockingEditResult extends BaseResponse
{

}
