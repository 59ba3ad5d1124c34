/*
 * Gathers four separate lists for one page: the posters, plus OnlineCourseInfo lists split into
 * on-air, trailer and review groups. The lists are independent; nothing here keeps a course out of
 * two groups or sorts any of them.
 */
package com.zendatec.oleducation.entity;

import java.util.List;

/**
 * What the live home page shows: posters and the live courses by state.
 */
public class LiveHomeData {
    private List<PostersInfo> livePostersInfos;
    /**
     * Each group is stored and returned by reference, so the code that set a list and the code
     * that reads it share the same object. Any group stays null until it is set.
     */
    private List<OnlineCourseInfo> liveOnAirInfos;
    private List<OnlineCourseInfo> liveTrailerInfos;
    private List<OnlineCourseInfo> liveReviewInfos;

    public List<PostersInfo> getLivePostersInfos() {
        return livePostersInfos;
    }

    public void setLivePostersInfos(List<PostersInfo> livePostersInfos) {
        this.livePostersInfos = livePostersInfos;
    }

    public List<OnlineCourseInfo> getLiveOnAirInfos() {
        return liveOnAirInfos;
    }

    public void setLiveOnAirInfos(List<OnlineCourseInfo> liveOnAirInfos) {
        this.liveOnAirInfos = liveOnAirInfos;
    }

    public List<OnlineCourseInfo> getLiveTrailerInfos() {
        return liveTrailerInfos;
    }

    public void setLiveTrailerInfos(List<OnlineCourseInfo> liveTrailerInfos) {
        this.liveTrailerInfos = liveTrailerInfos;
    }

    public List<OnlineCourseInfo> getLiveReviewInfos() {
        return liveReviewInfos;
    }

    public void setLiveReviewInfos(List<OnlineCourseInfo> liveReviewInfos) {
        this.liveReviewInfos = liveReviewInfos;
    }
}
