package com.zenbefen.android.factory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.views.WeatherBaseView;

/**
 * One page of the weather module: the weather of one place (arguments "bean", a WeatherStye1Bean,
 * "sign" and "show_play_audio") in a WeatherBaseView.
 */
public class ModWeatherStyle1PagerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WeatherBaseView view = new WeatherBaseView(inflater.getContext());
        Bundle args = getArguments();
        if (args != null) {
            view.setData((WeatherStye1Bean) args.getSerializable("bean"), this, args.getString("sign"),
                    args.getString("show_play_audio"));
        }
        return view;
    }
}
