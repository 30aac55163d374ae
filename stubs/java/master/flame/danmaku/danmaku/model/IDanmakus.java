// Stand-in for DanmakuFlameMaster's comment set (master.flame.danmaku.danmaku.model.IDanmakus).
package master.flame.danmaku.danmaku.model;

public interface IDanmakus extends Iterable<BaseDanmaku> {

    boolean addItem(BaseDanmaku danmaku);

    int size();
}
