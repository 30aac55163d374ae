package com.teltevel.courseworks.discovery;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.teltevel.courseworks.AppDriver;
import com.teltevel.courseworks.AppTestRunner;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.activity.ActivityArticleDetail;
import com.teltevel.courseworks.activity.ActivityArticleList;
import com.teltevel.courseworks.activity.ActivityIndex;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.server.DiscoveryAnswers;

/**
 * The home page's "行业资讯" tile lists the industry articles; an article opens, and a
 * signed-in user's like counts, on the screen and on the server.
 */
@RunWith(AppTestRunner.class)
public class ArticleTest {

    @Test
    public void anArticleOpensAndALikeCounts() {
        App.signIn("xiaoming", "learn-2024");
        ActivityIndex index = AppDriver.home();
        ((View) App.shows(index, "行业资讯").getParent()).performClick();
        ActivityArticleList list = AppDriver.opened(ActivityArticleList.class);

        ((View) App.shows(list, "2024 年 Java 岗位需求观察").getParent().getParent()).performClick();
        ActivityArticleDetail article = AppDriver.opened(ActivityArticleDetail.class);
        App.shows(article, "2024 年 Java 岗位需求观察");
        TextView likes = article.findViewById(R.id.tv_like_count);
        AppDriver.until(() -> "18".contentEquals(likes.getText()));

        likes.performClick();
        AppDriver.until(() -> "19".contentEquals(likes.getText()));
        assertEquals(19, DiscoveryAnswers.articleLikes("1"));

        // Back on the list, a like on a row still shows once the row is bound again.
        TextView rowLikes = ((View) App.shows(list, "数据分析入门路线").getParent().getParent()).findViewById(R.id.tv_like_count);
        rowLikes.performClick();
        AppDriver.until(() -> "8".contentEquals(rowLikes.getText()));
        ListView rows = list.findViewById(R.id.xListView);
        ((BaseAdapter) ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        App.idle();
        assertEquals("8", rowLikes.getText().toString());
    }
}
