/*
 * Builds the pages of a swipeable media viewer from a list of image entries. An entry with image
 * type 0 becomes an image page that receives the whole entry serialized as JSON, and every other
 * type becomes a video page that receives only its video URL. The page count is the size of the
 * list passed in, which is kept by reference.
 */
package com.elvator.chat.sdk.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.fragment.ImageFragment;
import com.elvator.chat.sdk.fragment.VideoFragment;

import java.util.List;

public class BaseFragmentPageAdapter extends FragmentStatePagerAdapter {
    private List<ImgListBean> imgListBeans;
    private Gson gson = new Gson();

    public BaseFragmentPageAdapter(@NonNull FragmentManager fm, List<ImgListBean> imgListBeans) {
        super(fm);
        this.imgListBeans = imgListBeans;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Any image type other than 0 is treated as video, including unknown values.
        if (imgListBeans.get(position).getImgType() == 0) { //图片
            Fragment imageFragment = new ImageFragment();

            Bundle bundle = new Bundle();
            bundle.putString("imgListBean", gson.toJson(imgListBeans.get(position)));

            imageFragment.setArguments(bundle);
            return imageFragment;
        } else {
            Fragment videoFragment = new VideoFragment();
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", imgListBeans.get(position).getVideoUrl());

            videoFragment.setArguments(bundle);
            return videoFragment;
        }
    }

    @Override
    public int getCount() {
        return imgListBeans.size();
    }
}
