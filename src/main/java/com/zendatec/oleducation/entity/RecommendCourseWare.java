/*
 * An empty type with no fields or methods; courseware data itself is held by Courseware.
 */
package com.zendatec.oleducation.entity;

public class RecommendCourseWare {
}
