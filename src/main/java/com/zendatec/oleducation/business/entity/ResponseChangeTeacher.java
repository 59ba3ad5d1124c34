/*
 * Adds no fields or methods to BaseResponse; it only gives this response its own type.
 */
package com.zendatec.oleducation.business.entity;

public class ResponseChangeTeacher extends BaseResponse {

}
