/*
 * Shows a list of image paths as swipeable pages under an "n/total" title and, when a type extra
 * is given, lets the user delete the shown image from external storage. initHead reads the paths,
 * the start index and the type from the extras, then calls showPicFragment, which rebuilds the
 * ViewPager's fragments and title each time the list changes. The page listener records the
 * selected page in currPos and sets ifSelect, and the delete handler uses these or fIndex to
 * choose the entry to remove. Leaving through either back path returns the remaining paths with
 * result code 32, unless type is empty.
 */
package com.teltevel.courseworks.question.view.activity;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.InjectView;

import com.teltevel.courseworks.R;
import com.teltevel.courseworks.base.BaseActivityImpl;
import com.teltevel.courseworks.question.adapter.PreviewAdapter;
import com.teltevel.courseworks.question.view.fragment.HistoryInterviewPreView;
import com.teltevel.courseworks.utils.Constant;
import com.teltevel.courseworks.utils.DiaglogUtiles;

import java.io.File;
import java.util.ArrayList;

public class ActivityPreView extends BaseActivityImpl {

    /**
     * 需要显示的图片路径
     */
    private ArrayList<String> imagesList = new ArrayList<>();

    /**
     * ActivityPreView$$ViewInjector binds this field to R.id.tv_title; these four fields are not
     * private, so that class can assign them.
     */
    @InjectView(R.id.tv_title)
    TextView title;
    @InjectView(R.id.vp_pic)
    ViewPager viewPager;
    @InjectView(R.id.ibtn_share)
    ImageButton ibtnShare;
    @InjectView(R.id.btn_back)
    Button btnBack;
    /**
     * 照片总数
     */
    private int picSum = 0;
    /**
     * 当前显示的图片的下标
     */
    private int currPos = 0;
    /**
     * 下标
     */
    private String index = "";
    /**
     * 类型
     */
    private String type = "";
    /**
     * 当前图片的下标
     */
    private int curIndex = 0;
    /**
     * 进来时，显示的图片的下标
     */
    private int fIndex = 0;
    /**
     * 是否手动滑动过，
     */
    private boolean ifSelect = false;
    /**
     * 显示的图片的集合
     */
    private ArrayList<Fragment> fragments;

    public ActivityPreView() {
        super(R.layout.activity_pre_view);
    }

    @Override
    protected void initHead() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            imagesList = getIntent().getExtras().getStringArrayList(Constant.INTENTPUTEXTRASIMAGESURLS);
            // When extras exist, the index and type extras must both be present and the index must
            // parse as an int, or toString or parseInt throws; the index is the 0-based page shown
            // first.
            index = getIntent().getExtras().get(Constant.INTENTPUTEXTRASINDEX).toString().trim();
            fIndex = Integer.parseInt(index);
            type = getIntent().getExtras().get(Constant.INTENTPUTEXTRASTYPE).toString().trim();
            picSum = imagesList.size();
        }
        title.setVisibility(View.VISIBLE);
        showPicFragment(imagesList);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backWithData();
            }
        });

        // An empty type hides the delete button, and backWithData then finishes without setting a
        // result.
        if ("".equals(type)) {
            ibtnShare.setVisibility(View.GONE);
        } else {
            ibtnShare.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = ibtnShare.getLayoutParams();
            // 60 by 60 is in pixels, since LayoutParams sizes are raw pixels.
            params.height = 60;
            params.width = 60;
            ibtnShare.setLayoutParams(params);
        }
        // The button shows the delete icon and opens a delete confirmation.
        ibtnShare.setBackgroundResource(R.drawable.del_icon);
        ibtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DiaglogUtiles.showConfirmContinueDialog("确认删除当前照片？", ActivityPreView.this, "确认", "取消", new DiaglogUtiles.DialogListener() {
                    @Override
                    public void Confim() {
                        // currPos is 1-based, so currPos - 1 is the page the user swiped to;
                        // without a swipe, the entry page fIndex is removed. Example: with three
                        // images and a swipe to the second page, currPos is 2 and index 1 is
                        // deleted.
                        if (ifSelect) {
                            if (imagesList.size() == 1) {//只有一张
                                deletePicFromSDcard(imagesList.get(0));
                                imagesList.remove(0);
                            } else {
                                deletePicFromSDcard(imagesList.get(currPos - 1));
                                imagesList.remove(currPos - 1);
                            }
                        } else {
                            deletePicFromSDcard(imagesList.get(fIndex));
                            imagesList.remove(fIndex);
                        }
                        // Deleting the last image returns the now empty list with result code 32
                        // and closes the screen.
                        if (imagesList.size() == 0) {
                            Intent data = new Intent();
                            data.putStringArrayListExtra(Constant.INTENTPUTEXTRASIMAGESURLS, imagesList);
                            setResult(32, data);
                            finish();
                        } else {
                            if (ifSelect) {
                                // The next page shown is the one before the deleted index, clamped
                                // to 0. Example: deleting index 3 shows index 2, and deleting
                                // index 1 or 0 shows index 0.
                                int deletedIndex = currPos - 1;
                                if (deletedIndex == 0 || deletedIndex == 1) {
                                    fIndex = 0;
                                } else {
                                    fIndex = deletedIndex - 1;
                                }
                            } else {
                                if (fIndex == 0 || fIndex == 1) {
                                    fIndex = 0;
                                } else {
                                    fIndex = fIndex - 1;
                                }
                            }
                            // Cleared so that the next delete uses fIndex until the user swipes
                            // again.
                            ifSelect = false;
                            showPicFragment(imagesList);
                        }
                    }

                    @Override
                    public void Cancel() {

                    }
                });
            }
        });

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initContent() {

    }

    @Override
    public void onBackPressed() {
        // backWithData() sets the result before finishing
        backWithData();
    }

    /**
     * Result code 32 carries the current, possibly shortened, path list under
     * INTENTPUTEXTRASIMAGESURLS.
     */
    private void backWithData() {
        if ("".equals(type)) {
            finish();
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(Constant.INTENTPUTEXTRASIMAGESURLS, imagesList);
            setResult(32, data);
            finish();
        }
    }

    /**
     * 显示图片
     */
    private void showPicFragment(ArrayList<String> list) {
        picSum = list.size();
        // The title is 1-based, e.g. fIndex 0 with four images shows "1/4".
        curIndex = fIndex + 1;
        title.setText(curIndex + "/" + picSum);
        // A fresh fragment list and adapter are built on every call, so after a deletion the pager
        // shows the shortened list.
        fragments = new ArrayList<Fragment>();
        for (int i = 0; i < list.size(); i++) {
            HistoryInterviewPreView preView = HistoryInterviewPreView.newInstance(list.get(i));
            fragments.add(preView);
        }
        PreviewAdapter adapter = new PreviewAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Opening on fIndex keeps the page in step with the title set above.
        viewPager.setCurrentItem(fIndex);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                // onPageSelected gives a 0-based page; currPos stores it 1-based for the title and
                // the delete handler.
                currPos = i + 1;
                ifSelect = true;
                title.setText(currPos + "/" + picSum);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 从SD卡中删除文件
     */
    public boolean deletePicFromSDcard(String path) {
        // Returns true only when external storage is mounted, the path exists, it is a regular
        // file and deletion succeeds; a directory or a missing path gives false.
        if (!hasSdcard()) {
            return false;
        }
        File file = new File(path);
        if (file.exists()) {
            if (file.isFile()) {
                return file.delete();
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 判断SD卡是否存在
     *
     * @return true 表示存在SDcard
     */
    public boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        // A read-only mount reports a different state, so it counts as absent here.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

}
