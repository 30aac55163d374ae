/*
 * Adapts a board list for a RecyclerView. The constructor picks one PlateBean out of the given
 * entries, and every row binds its name and image from that bean's list rather than from the
 * entries themselves. Tapping a row opens ActivityCiaddifiCation with the row's name and
 * hasAnswer. It then requests classification data for the row's id and, on a success code, posts
 * the parsed bean on the default EventBus. Images load through the shared ImageLoader with options
 * built once in initLoder, which the constructor runs before anything else.
 */
package com.teltevel.courseworks.community.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltevel.courseworks.MyApplication;
import com.teltevel.courseworks.R;
import com.teltevel.courseworks.callback.OkCallback;
import com.teltevel.courseworks.community.model.CiaddifiCationBean;
import com.teltevel.courseworks.community.model.PlateBean;
import com.teltevel.courseworks.community.model.enty.HomeBblistEnty;
import com.teltevel.courseworks.community.view.ActivityCiaddifiCation;
import com.teltevel.courseworks.manager.OkHttpClientManager;
import me.crosswall.photo.pick.common.parse.OkJsonParser;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.LayoutUtil;
import com.teltevel.courseworks.utils.StringUtils;
import com.teltevel.courseworks.utils.ToastUtils;
import com.teltevel.courseworks.utils.UrlUtils;
import com.jiongbull.jlog.JLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class FirstHomeCommintyAdapter extends RecyclerView.Adapter<FirstHomeCommintyAdapter.ItemViewHolder> {



    LayoutUtil mLayoutUtil=new LayoutUtil();
    List<HomeBblistEnty> homeBblistListEnty;
    /**
     * Source of every row, set only in the constructor. It stays null when no entry carries a
     * PlateBean; getItemCount then returns 0, so no row is ever bound.
     */
    PlateBean plateBeans;
    public FirstHomeCommintyAdapter(List<HomeBblistEnty> homeBblistListEnty) {
        initLoder();
        this.homeBblistListEnty=homeBblistListEnty;
        // When several entries carry a PlateBean the last one wins; entries [A, null, B] leave
        // plateBeans = B.
        for(int i=0;i<homeBblistListEnty.size();i++){
            PlateBean plateBean=homeBblistListEnty.get(i).getPlateBean();
            if(plateBean!=null){
                plateBeans=plateBean;
            }

        }

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = createTabView();
        return new ItemViewHolder(view, i);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder viewHolder, final int i) {
        if(!StringUtils.isEmpty(plateBeans.list.get(i).name)){
            // A name longer than four characters is cut to its first three plus "..", so "ABCDE"
            // shows as "ABC..", while a four-character name is shown whole; an empty name sets no
            // text here.
            if(plateBeans.list.get(i).name.length()>4){
                viewHolder.mTvPostDetails.setText(plateBeans.list.get(i).name.substring(0,3)+"..");
            }else
            viewHolder.mTvPostDetails.setText(plateBeans.list.get(i).name);
        }

        // options_base supplies the post_nomal placeholder while loading, for an empty URI and on
        // failure.
        ImageLoader.getInstance().displayImage(plateBeans.list.get(i).img, viewHolder.iv_post, options_base);
        mLayoutUtil.drawViewLayout(viewHolder.iv_post, 0.121f, 0.068f, 0.0f, 0.01875f);
       mLayoutUtil.drawViewLayout(viewHolder.mRlPost,0.0f,0.146f,0.038f,0.0f);
        // The listener captures the bound position i and reads that row's data from plateBeans at
        // click time.
        viewHolder.mRlPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent=new Intent(MyApplication.getInstance(),ActivityCiaddifiCation.class);
                // Needed because the activity is started from the application context rather than
                // from an Activity.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mIntent.putExtra(Constant.CIADD_DIFI_CATION_TITLE,plateBeans.list.get(i).name);
                // hasAnswer is sent in its string form, so the receiver reads it as a String
                // extra.
                mIntent.putExtra(Constant.HAS_ANSWER,""+plateBeans.list.get(i).hasAnswer);
                MyApplication.getInstance().startActivity(mIntent);
                // The id must parse as a decimal int, or parseInt throws NumberFormatException in
                // the click handler. The request starts after the activity, so its result arrives
                // later through EventBus.
                getCiddifiCationData(Integer.parseInt(plateBeans.list.get(i).id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return (plateBeans != null&&plateBeans.list!=null )?plateBeans.list.size() :0;
    }








    private View createTabView() {
        return LayoutInflater.from(MyApplication.getInstance()).inflate(R.layout.home_post_recy_item_, null);
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_post;//帖子图片
        TextView mTvPostDetails;//社区板块名称
        RelativeLayout mRlPost;


        public ItemViewHolder(View itemView, int viewType) {
            super(itemView);
            iv_post = (ImageView) itemView.findViewById(R.id.iv_post);
            mTvPostDetails= (TextView) itemView.findViewById(R.id.tv_post_details);
            mRlPost= (RelativeLayout) itemView.findViewById(R.id.rl_post);

        }
    }


    /**
     * Logs the URL built from plateID, then fetches it asynchronously and parses the reply into a
     * CiaddifiCationBean.
     */
    public void getCiddifiCationData(int plateID){
         JLog.e(UrlUtils.getCiaddifiCation(plateID));
        OkHttpClientManager.getResoutAnty(UrlUtils.getCiaddifiCation(plateID),new OkCallback<CiaddifiCationBean>(new OkJsonParser<CiaddifiCationBean>() {}) {
            @Override
            public void onSuccess(int code, CiaddifiCationBean mCiaddifiCationBean) {
                // Only code 1 counts as success and is broadcast. Any other code shows the
                // server's msg, or nothing when msg is null.
                if(mCiaddifiCationBean.code==1){
                    EventBus.getDefault().post(mCiaddifiCationBean);
                }else if(mCiaddifiCationBean.msg!=null){
                    ToastUtils.showToast(mCiaddifiCationBean.msg);
                }

            }

            @Override
            public void onFailure(Throwable e) {
                // Network or parse failures show a fixed toast and post nothing.
                ToastUtils.showToast("获取数据失败");

            }
        });
    }



    public ImageLoadingListener animateFirstListener_base;
    // ImageLoader 图片显示配置
    public DisplayImageOptions options_base;
    /**
     * Must run on a thread with a Looper, because the options capture a new Handler() bound to the
     * calling thread. The constructor calls it first so options_base exists before any bind.
     */
    protected void initLoder() {
        animateFirstListener_base = new AnimateFirstDisplayListener();
        options_base = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.post_nomal) //在加载图片图像
                .showImageForEmptyUri(R.drawable.post_nomal)
                .showImageOnFail(R.drawable.post_nomal) //显示加载失败的图片
                .resetViewBeforeLoading(false)  // 加载之前不复位视图
                .cacheInMemory(true) //设置下载的图片是否在内存中缓存
                .cacheOnDisk(true) // 设置下载的图片是否缓存到SD卡中
                .considerExifParams(false)   // 不按EXIF旋转图片
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 图像按比例缩放
                .bitmapConfig(Bitmap.Config.RGB_565)    // 设置图片的解码类型
                .displayer(new SimpleBitmapDisplayer()) // 图像显示方式
                .handler(new Handler()) // 控制图像显示的handler
                .build();
    }

    /**
     * Fades an image in over 500 ms the first time its URI finishes loading. The static
     * synchronized list records URIs across all instances and threads, so later loads of the same
     * URI appear without animation.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }

        }

    }




}
