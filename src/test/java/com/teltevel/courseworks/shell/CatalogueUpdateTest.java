/*
 * Adds a category to the server's list, runs the welcome screen and the update service it starts,
 * and waits for the category to appear in the local catalogue. The finally block removes the added
 * entry so later tests see the list unchanged.
 */
package com.teltevel.courseworks.shell;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.activity.ActivityWelcome;
import com.teltevel.courseworks.dao.impl.KGCCourseLibraryLevelOneImpl;
import com.teltevel.courseworks.entity.Catagory;
import com.teltevel.courseworks.service.UpdateCatchService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import standin.server.StandInServer;
import standin.server.Store;

/** The catalogue the app ships with is brought up to date with the server's after the start. */
@RunWith(AppTestRunner.class)
public class CatalogueUpdateTest {

    @Test
    public void aCategoryAddedOnTheServerReachesTheLocalCatalogue() {
        // The server is started before the added entry is put in its "categories" list, so the
        // update reads the list with the entry.
        StandInServer.start();
        // The keys mirror the server's category records; pid "0" puts it at the top level, the
        // level the local read in update lists.
        JsonObject added = Store.obj("categoryId", "3", "name", "数据分析", "pid", "0", "categoryWeight", 9);
        Store.list("categories").add(added);
        try {
            update();
        } finally {
            Store.list("categories").remove(added);
        }
    }

    private static void update() {
        Robolectric.buildActivity(ActivityWelcome.class).setup();
        // The welcome screen copies the database it ships with, then starts the update.
        Intent update = AppDriver.startedService(UpdateCatchService.class);
        // Only create is driven, and the update must follow from it, since the wait below gives no
        // other trigger.
        Robolectric.buildService(UpdateCatchService.class, update).create();

        // The local level-one catalogue is read again on each check until an entry named "数据分析"
        // shows up.
        AppDriver.until(() -> {
            for (Catagory c : new KGCCourseLibraryLevelOneImpl().getCourseLibraryLevelOneData()) {
                if ("数据分析".equals(c.name)) {
                    return true;
                }
            }
            return false;
        });
    }
}
