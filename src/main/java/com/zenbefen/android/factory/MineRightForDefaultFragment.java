/*
 * Builds the right slide menu through view binding. A header opens the user centre or the login,
 * depending on MemberManager, and a list shows the modules of ConfigureUtils.mAppList. The module
 * list is copied when the view is created, and the adapter and the click handler share that copy,
 * so their positions match. showMember runs on each resume, so a login or logout made elsewhere
 * updates the picture. onDestroyView drops the binding, and showMember returns early without it.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zenbefen.android.app4x.databinding.RightSlideLayoutBinding;
import com.zenbefen.android.app4x.databinding.RightSlideLayoutListItemBinding;
import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.member.MemberManager;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * The right menu of the side-menu main screen when no user-centre module is set for it: the
 * member's picture (the app's icon before login) leading to the user centre or the login, and the
 * app's modules as picture entries.
 */
public class MineRightForDefaultFragment extends Fragment {

    private RightSlideLayoutBinding binding;
    private String sign;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = RightSlideLayoutBinding.inflate(inflater, container, false);
        // sign comes from the arguments and is null when none were set; it is passed on to every
        // Go2Util call.
        sign = getArguments() != null ? getArguments().getString("sign") : null;
        binding.rightSlidLayoutHeaderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is checked at tap time, so the header follows logins made after the
                // view was built.
                if (MemberManager.isUserLogin()) {
                    Go2Util.goUserCenterActivity(getActivity(), sign);
                } else {
                    Go2Util.goLoginActivity(getActivity(), sign);
                }
            }
        });
        // A copy, so later changes to mAppList cannot shift positions between the adapter and the
        // click handler.
        final List<ModuleBean> modules = new ArrayList<>(ConfigureUtils.mAppList);
        binding.rightSlidLayoutList.setAdapter(new ModuleAdapter(inflater, modules));
        binding.rightSlidLayoutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModuleBean bean = modules.get(position);
                // Each module opens by its module id, joined through Go2Util.join, and by its URL.
                Go2Util.goTo(getActivity(), Go2Util.join(bean.getModule_id(), "", null), bean.getUrl(), "", null);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        showMember();
    }

    /** The member's picture once logged in, else the app's icon. */
    private void showMember() {
        if (binding == null) {
            return;
        }
        // The avatar needs both a login and a non-empty avatar address; if either is missing, the
        // app icon from the application info is shown instead.
        if (MemberManager.isUserLogin() && !TextUtils.isEmpty(Variable.SETTING_USER_AVATAR)) {
            Glide.with(this).load(Variable.SETTING_USER_AVATAR).circleCrop().into(binding.rightSlidLayoutLogo);
        } else {
            binding.rightSlidLayoutLogo.setImageResource(requireContext().getApplicationInfo().icon);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment lets go of its views; showMember checks for null before using
        // it.
        binding = null;
    }

    private static class ModuleAdapter extends BaseAdapter {
        private final LayoutInflater inflater;
        private final List<ModuleBean> modules;

        ModuleAdapter(LayoutInflater inflater, List<ModuleBean> modules) {
            this.inflater = inflater;
            this.modules = modules;
        }

        @Override
        public int getCount() {
            return modules.size();
        }

        @Override
        public Object getItem(int position) {
            return modules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RightSlideLayoutListItemBinding item;
            // A new item binding is stored as the row's tag and read back when the list recycles
            // the row, so the row is not inflated again.
            if (convertView == null) {
                item = RightSlideLayoutListItemBinding.inflate(inflater, parent, false);
                item.getRoot().setTag(item);
            } else {
                item = (RightSlideLayoutListItemBinding) convertView.getTag();
            }
            ModuleBean bean = modules.get(position);
            // A module without a normal picture, or with an empty picture URL, shows
            // menu_item_default.
            if (bean.getNormal_pic() != null && !TextUtils.isEmpty(bean.getNormal_pic().getUrl())) {
                Glide.with(item.itemImg).load(bean.getNormal_pic().getUrl()).into(item.itemImg);
            } else {
                item.itemImg.setImageResource(com.zenbefen.android.app4x.R.drawable.menu_item_default);
            }
            // The divider is hidden on the last row only: with 4 modules, position 3 has none.
            item.itemDivider.setVisibility(position == modules.size() - 1 ? View.GONE : View.VISIBLE);
            return item.getRoot();
        }
    }
}
