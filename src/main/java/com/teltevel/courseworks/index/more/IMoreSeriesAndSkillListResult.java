/*
 * Callbacks for that request: the raw response body on success, or a failure signal with no
 * details.
 */
package com.teltevel.courseworks.index.more;

public interface IMoreSeriesAndSkillListResult{
    void getMoreSeriesAndSkillListSuccess(String json);

    void getMoreSeriesAndSkillListFailure();
}
