// Stand-in for DanmakuFlameMaster's display (master.flame.danmaku.danmaku.model.IDisplayer): the
// screen density the app scales comment text by, and the text style names.
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    int DANMAKU_STYLE_STROKEN = 1;

    float getDensity();
}
