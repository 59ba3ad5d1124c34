/*
 * Server reply with nothing beyond the inherited code and desc.
 */
package com.zendatec.oleducation.business.entity;

public class ResponseGetCheckEditResult extends BaseResponse {
}
