/*
 * Setting screen for this module that adds nothing to SettingForCZActivity.
 */
package com.zenbefen.android.factory;

public class ModUserCenterStyle19SettingActivity extends SettingForCZActivity {

}
