package com.zendatec.oleducation.business.entity;

/**
 * Reply of a free sign-up; desc "success" means signed up.
 */
public class ResponseCourseFreeSigUp extends BaseResponse {
}
