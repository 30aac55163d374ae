// Stand-in for DanmakuFlameMaster's clock (master.flame.danmaku.danmaku.model.DanmakuTimer), the
// type of DrawHandler.Callback.updateTimer, which the plain DanmakuView does not call.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {
}
