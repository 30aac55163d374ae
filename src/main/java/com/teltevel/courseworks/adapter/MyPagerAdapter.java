/*
 * Supplies 100 pages, and each shows the same default image stretched to fill the page.
 * instantiateItem adds a new ImageView to the container and returns it as the page key. Because
 * the key is the view itself, isViewFromObject can compare by identity and destroyItem removes
 * that same view.
 */
package com.teltevel.courseworks.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltevel.courseworks.R;

public class MyPagerAdapter extends PagerAdapter {


    @Override
    public Object instantiateItem(ViewGroup container,int position){

        //设置图片
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.default_course_list);

        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object){
        container.removeView((ImageView) object);
    }

    @Override
    public int getCount(){
        return 100;

    }

    @Override
    public boolean isViewFromObject(View view,Object object){
        return view == object;
    }

}
