/*
 * Pairs a state code with a list of OnlineCourseInfo items. The list is stored and returned by
 * reference, and the state is not checked against the states of the courses in it.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

public class OnLineRecInfo {
    private int state;
    private List<OnlineCourseInfo> liveTelecastInfos;

    public void setState(int state) {
        this.state = state;
    }

    public List<OnlineCourseInfo> getLiveTelecastInfos() {
        return liveTelecastInfos;
    }

    public void setLiveTelecastInfos(List<OnlineCourseInfo> liveTelecastInfos) {
        this.liveTelecastInfos = liveTelecastInfos;
    }
}
