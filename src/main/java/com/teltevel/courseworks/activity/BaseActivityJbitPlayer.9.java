package com.teltevel.courseworks.activity;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import com.facebook.network.connectionclass.ConnectionClassManager;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.actionrecord.ActionRecord;
import com.teltevel.courseworks.adapter.LineChangeRvAdapter;
import com.teltevel.courseworks.adapter.PlayMenuRvAdapter;
import com.teltevel.courseworks.base.BaseActivity;
import com.teltevel.courseworks.entity.CatologueItem;
import com.teltevel.courseworks.entity.LyricObject;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DataStatistics;
import com.teltevel.courseworks.utils.StringUtils;
import java.util.List;
import java.util.TreeMap;

public class BaseActivityJbitPlayer extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnInfoListener,
        View.OnTouchListener, ConnectionClassManager.ConnectionClassStateChangeListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener, PlayMenuRvAdapter.IPlaySelectPosition, TextureView.SurfaceTextureListener,
        LineChangeRvAdapter.ChangeLineListener {
   private List<CatologueItem> catologues;
   private SeekBar skbProgress;
   private TextView tvNextTips;//下一集提示
   private TextView tvVirtualTips;//虚拟工资
   private String buyState;
   private boolean isShowVirtual = true;
   private int selectPosition;
   private View virtualSalaryLayout;
   private TextView tvLyric;//文本歌词
   private String courseSeries;
   private int courseType;
   private Boolean playProgressChangeFlagBoolean = false;//播放有变化的状态位
   private MediaPlayer mediaPlayer;
   public int onLineStudyTime = 0;
   int lrcIndex;
   TreeMap<Integer, LyricObject> lrc_map;

   /**
    * Listens to the seek bar: shows the next-item panel in the last 20 seconds, keeps the lyric
    * line in step with progress, and seeks the player when the user releases the thumb.
    */
   class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
      int progress;

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
         // Kept so onStopTrackingTouch seeks to the last reported value.
         this.progress = progress;
         if (isShowVirtual) {
            // Compares whole seconds because of integer division: a 125000 ms bar gives 125 - 20 =
            // 105, so the panel appears from progress 105000 on. It is skipped on the last
            // catalogue item.
            if (progress / 1000 >= skbProgress.getMax() / 1000 - 20 &&
                    catologues.size() != selectPosition + 1) {//剩余20S时出现显示虚拟工资
               virtualSalaryLayout.setVisibility(View.VISIBLE);
               if (!Constant.isOrg() && !Constant.isOrgExpired() && TextUtils.equals(buyState, "1")) {//面向个人并购买后才能看到虚拟工资
                  tvVirtualTips.setVisibility(View.VISIBLE);
                  StringUtils.setPartTextColor(BaseActivityJbitPlayer.this, tvVirtualTips, "付出终有回报，月薪  ",
                          "+￥10", R.color.color_FFC600, null);
               }
               if (catologues.size() != selectPosition + 1) {
                  CatologueItem catologueItem = catologues.get(selectPosition + 1);
                  if (catologueItem.getType() == 2 && catologueItem.getScoType().equals("xml")) {//如果下个章节类型为习笔题，显示“即将进入测试题”,否则显示章节名
                     StringUtils.formatString(tvNextTips, "即将进入测试题", 1, 0, 6, R.color.color_3BFF00, null);
                  } else {
                     StringUtils.formatString(tvNextTips, StringUtils.linkString("即将播放：", catologues.get(selectPosition + 1).getName()), 1, 0, 4, R.color.color_3BFF00, null);
                  }
               } else if (!TextUtils.equals(buyState, "1") && catologues.size() == selectPosition + 1) {
                  virtualSalaryLayout.setVisibility(View.GONE);
               } else {
                  tvNextTips.setVisibility(View.GONE);
               }
            } else if (virtualSalaryLayout.getVisibility() == View.VISIBLE) {
               virtualSalaryLayout.setVisibility(View.GONE);
            }
         }
         if (lrc_map != null && lrc_map.size() > 0) {//显示当前歌词
            tvLyric.setText("");
            SelectIndex(progress);
            // Relies on SelectIndex having set lrcIndex for this progress. A line is shown 100 ms
            // before its begin time; until then the text stays blank from the clear above.
            if (progress >= lrc_map.get(lrcIndex).begintime - 100) {
               if (lrcIndex < lrc_map.size()) {
                  tvLyric.setText(lrc_map.get(lrcIndex).lrc);
               }
            }
         }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
         // Marks that the user is dragging the thumb.
         playProgressChangeFlagBoolean = true;
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
         if (mediaPlayer != null) {
            // Read before seekTo so the recorded startTime is the position before the drag.
            int _progress = mediaPlayer.getCurrentPosition();
            // A drag past the duration is clamped to the duration before seeking.
            if (progress < mediaPlayer.getDuration()) {
               startWaiting();
               mediaPlayer.seekTo(progress);
            } else {
               progress = mediaPlayer.getDuration();
               startWaiting();
               mediaPlayer.seekTo(progress);
            }

            DataStatistics.onEventObjectNoUserLevel("player", DataStatistics.setPlayerParam("进度", String.valueOf(courseType), courseSeries, "整体时长：" + onLineStudyTime));
            ActionRecord.getInstance().addAction("3", "DragProgress", "")
                    .addParam("id", getDbCourse().getId())
                    .addParam("catalogId", catologues.get(getSelectPosition()).getId())
                    .addParam("startTime", _progress)
                    .addParam("endTime", skbProgress.getProgress())
                    .commit();
         }
      }
   }
}
