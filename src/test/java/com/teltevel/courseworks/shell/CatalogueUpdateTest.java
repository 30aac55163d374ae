package com.teltevel.courseworks.shell;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.activity.ActivityWelcome;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.service.UpdateCatchService;
import com.teltevel.courseworks.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;
import standin.server.Store;

/** A6: the catalogue the app ships with is brought up to date with the server's after the start. */
@RunWith(AppTestRunner.class)
public class CatalogueUpdateTest {

    @Test
    public void aCategoryAddedOnTheServerReachesTheLocalCatalogue() {
        StandInServer.start();
        Store.list("categories").add(Store.obj("categoryId", "3", "name", "数据分析", "pid", "0", "categoryWeight", 9));

        Robolectric.buildActivity(ActivityWelcome.class).setup();
        Wait.until(() -> SharedPrefsUtils.getValue("5.9.8", false));
        Intent update;
        do {
            update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UpdateCatchService.class.getName().equals(update.getComponent().getClassName()));
        Robolectric.buildService(UpdateCatchService.class, update).create();

        Wait.until(() -> {
            for (Catagory c : new KGCCourseLibraryLevelOneImpl().getCourseLibraryLevelOneData()) {
                if ("数据分析".equals(c.name)) {
                    return true;
                }
            }
            return false;
        });
    }
}
