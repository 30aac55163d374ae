/*
 * Requests a user's profile, and follows or unfollows that user, by uid.
 */
package com.teltevel.courseworks.community.parsel;

public interface IPersionCentelParsel {
    void getPersionData(String uid);

    void userFollow(String uid);

    void unUserFollow(String uid);
}
