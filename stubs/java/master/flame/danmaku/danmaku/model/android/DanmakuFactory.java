// Stand-in for DanmakuFlameMaster's comment factory (the DanmakuContext's mDanmakuFactory): makes an
// empty comment of a type.
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {

    DanmakuFactory() {
    }

    public BaseDanmaku createDanmaku(int type) {
        return new BaseDanmaku(type);
    }
}
