/*
 * Hosts ModStyleListStyle4Fragment: the layout supplies a container, and a new fragment, given the
 * Intent's "extra" bundle as its arguments, replaces whatever that container holds.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenbefen.android.factory.modstyleliststyle4.R;

public class ModStyleListStyle4Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_style_list_style4);
        //代码实现替换fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        // This runs on every onCreate, so after a recreation a fresh fragment replaces the one the
        // manager restored.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        ModStyleListStyle4Fragment fragment = new ModStyleListStyle4Fragment();
        // The link's bundle (sign, mxu_params) tells the fragment which module and column to list.
        fragment.setArguments(getIntent().getBundleExtra("extra"));
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
}
