package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.views.WeatherBaseView;
import com.zenbefen.android.factory.views.WeatherQualityView;

/**
 * One page of the weather module: the weather of one place (arguments "bean", a WeatherStye1Bean,
 * "sign" and "show_play_audio") in a WeatherBaseView, its air quality in a WeatherQualityView below.
 */
public class ModWeatherStyle1PagerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WeatherBaseView view = new WeatherBaseView(inflater.getContext());
        WeatherQualityView quality = new WeatherQualityView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            WeatherStye1Bean bean = (WeatherStye1Bean) args.getSerializable("bean");
            view.setData(bean, this, args.getString("sign"), args.getString("show_play_audio"));
            if (bean != null) {
                quality.setData(bean);
            }
        }
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(view);
        page.addView(quality);
        ScrollView scroll = new ScrollView(inflater.getContext());
        scroll.addView(page);
        return scroll;
    }
}
