package com.teltevel.courseworks.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityMessageDetail;
import com.teltevel.courseworks.activity.AdvertiseMentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** A kgc:// link from outside the app opens the screen it names, with its query as extras. */
@RunWith(AppTestRunner.class)
public class RouterLinkTest {

    @Test
    public void aKgcLinkOpensTheNamedScreen() throws ClassNotFoundException {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kgc://ActivityMessageDetail?messageId=802"));
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // Setting the class explicitly lets Robolectric build exactly the resolved activity with
        // the link as its intent.
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);

        @SuppressWarnings("unchecked")
        Activity router = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(handler.activityInfo.name), link)
                .setup().get();
        // The router finishes itself once it has started the named screen.
        assertTrue(router.isFinishing());
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(ActivityMessageDetail.class.getName(), opened.getComponent().getClassName());
        // The query parameter messageId=802 reaches the started screen as a string extra.
        assertEquals("802", opened.getStringExtra("messageId"));
    }

    /** A kgc:// link to the web screen shows its page, and the page gets no access to the phone's files. */
    @Test
    public void aKgcLinkToAWebPageOpensItWithoutFileAccess() throws ClassNotFoundException {
        String page = "https://www.learning-site.example/help/helpandroid.shtml";
        // The page URL is encoded so its own colon and slashes stay inside the single url query
        // value.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("kgc://AdvertiseMentActivity?url=" + Uri.encode(page)));
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(handler.activityInfo.packageName, handler.activityInfo.name);

        @SuppressWarnings("unchecked")
        Activity router = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(handler.activityInfo.name), link)
                .setup().get();
        Intent opened = shadowOf(router).getNextStartedActivity();
        assertEquals(AdvertiseMentActivity.class.getName(), opened.getComponent().getClassName());
        WebView web = Robolectric.buildActivity(AdvertiseMentActivity.class, opened).setup().get().findViewById(R.id.wv);
        // The decoded URL is the one the WebView loaded, unchanged.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        // File access is turned off in the WebView's settings for pages opened this way.
        assertFalse(web.getSettings().getAllowFileAccess());
    }
}
