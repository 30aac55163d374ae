// Stand-in for DanmakuFlameMaster's comment set (master.flame.danmaku.danmaku.model.android.Danmakus):
// a list that the UI thread may draw from while another thread adds.
package master.flame.danmaku.danmaku.model.android;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {

    private final List<BaseDanmaku> items = new CopyOnWriteArrayList<>();

    @Override
    public boolean addItem(BaseDanmaku danmaku) {
        return items.add(danmaku);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public Iterator<BaseDanmaku> iterator() {
        return items.iterator();
    }
}
