package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.WeatherProcessor;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.List;

/**
 * The weather module (native_ui "ModWeatherStyle1", opened by a tap on the action bar's weather):
 * the weather of the user's city (api weather_index, city_name=, a list of WeatherStye1Bean), a
 * ModWeatherStyle1PagerFragment a place.
 */
public class ModWeatherStyle1Fragment extends BaseSimpleFragment {
    private ViewPager mViewPager;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        mViewPager = new ViewPager(mContext);
        mViewPager.setId(View.generateViewId());
        mDataRequestUtil.request(ConfigureUtils.getUrl(api_data, "weather_index") + "&city_name=" + WeatherProcessor.city(), new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String json) {
                if (ValidateHelper.isValidData(mContext, json) && isAdded()) {
                    showPlaces(JsonUtil.getJsonList(json, WeatherStye1Bean.class));
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showToast(R.string.error_connection, 100);
            }
        });
        return mViewPager;
    }

    private void showPlaces(final List<WeatherStye1Bean> places) {
        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putSerializable("bean", places.get(position));
                args.putString("sign", sign);
                Fragment page = new ModWeatherStyle1PagerFragment();
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                return places.size();
            }
        });
    }
}
