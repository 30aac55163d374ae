/*
 * Shows one image from a URL in a PhotoView for previewing; either newInstance puts the URL in the
 * arguments bundle, and onCreateView loads it with Glide.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;

/**
 * 观摩预览
 */

public class HistoryInterviewPreView extends Fragment {
    private PhotoView img;

    public static HistoryInterviewPreView newInstance(String imgUrl) {
        HistoryInterviewPreView fragment = new HistoryInterviewPreView();
        Bundle args = new Bundle();
        args.putString("imgUrl", imgUrl);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * The caller's bundle must contain an "imgUrl" entry, since onCreateView calls toString on it
     * and a missing key would throw.
     */
    public static HistoryInterviewPreView newInstance(Bundle args) {
        HistoryInterviewPreView fragment = new HistoryInterviewPreView();
        fragment.setArguments(args);
        return fragment;
    }
/**
 * A public no-argument constructor lets Android recreate the fragment, which then reads its saved
 * arguments.
 */
public HistoryInterviewPreView(){

}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         }
    private void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.history_interview_preview_item,container,false);
        img = (PhotoView) view.findViewById(R.id.img);
        img.enable();
        String imgUrl = getArguments().get("imgUrl").toString();
        Glide.with(getActivity()).load(imgUrl).into(img);
        return view;
    }
}
