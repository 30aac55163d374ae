/*
 * Shows one picture loaded from a URL with Glide and reports the picture's index string to a
 * listener when it is tapped. newInstance stores the URL and index in the arguments bundle under
 * "imgUrl" and "index", and onCreateView reads them back, so the fragment must be built through
 * newInstance.
 */
package com.teltevel.courseworks.question.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.teltevel.courseworks.R;

public class HistoryDetailFragment extends Fragment {
    private ImageView ivShowPic;
    private FragmentClick fragmentClick;

    public interface FragmentClick {
        void clickFragmentClickBack(String index);
    }

    /**
     * The callback must be set before the image can be tapped, because the click handler calls it
     * without a null check.
     */
    public void setFragmentClickBack(FragmentClick clickFragmentBack){
        this.fragmentClick = clickFragmentBack;
    }

    public static HistoryDetailFragment newInstance(String url, String index) {
        HistoryDetailFragment historyDetailFragment = new HistoryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", url);
        bundle.putString("index", index);
        historyDetailFragment.setArguments(bundle);
        return historyDetailFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.history_detail_item, container, false);
        ivShowPic = (ImageView) rootView.findViewById(R.id.iv_show_pic);
        // Reading these from the arguments rather than from fields lets them survive the system
        // recreating the fragment.
        final String imgUrl = getArguments().getString("imgUrl");
        final String fragmentIndex = getArguments().getString("index");
        Glide.with(getActivity()).load(imgUrl).into(ivShowPic);
        ivShowPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentClick.clickFragmentClickBack(fragmentIndex);
            }
        });
        return rootView;
    }
}
