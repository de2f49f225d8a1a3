/*
 * Feeds a FragmentStatePagerAdapter from two parallel lists, fragments for the pages and TagBean
 * entries for their titles, and lets pages be torn down only during an update. updateViews swaps
 * both lists, records every new index in oldPosition and calls notifyDataSetChanged with updating
 * raised. Because getItemPosition answers POSITION_NONE, the pager then treats each page as gone
 * and calls destroyItem, whose branches read openColumnSort, isChangeTag, updating and
 * oldPosition. When the nested config flag is on, getItem can swap a listed fragment for a fresh
 * one built by its static newInstance(Bundle).
 */
package com.zenbefen.android.factory.views.tab;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimpleFragmentPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Read only by destroyItem; together with a changeTag update it switches page destruction to
     * the oldPosition bookkeeping.
     */
    private boolean openColumnSort;

    public void openColumnSort(boolean open) {
        this.openColumnSort = open;
    }

    public SimpleFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<TagBean> tagBeanList) {
        super(fm);
        this.fragments = fragments;
        this.tagBeanList = tagBeanList;
        saveFm = fm;
    }

    protected List<Fragment> fragments;
	protected List<TagBean> tagBeanList;

	/**
	 * 需要通过newInstance(Bundle)方法重新创建的Fragment类名集合
	 */
	private final List<String> NEW_INSTANCE_FRAGMENTS = Arrays.asList("com.zenbefen.android.factory.ModListContainerStyle1Fragment","com.zenbefen.android.factory.ModHarvestStyle10MapSubdistrictFragment","com.zenbefen.android.factory.ModShortVideoStyle8Fragment","com.zenbefen.android.factory.ModGoldMallStyle1Fragment");
	/**
	 * 获取实例的方法名称
	 */
	private final String NEW_INSTANCE_METHOD = "newInstance";
	
    @Override
    public Fragment getItem(int position) {
    	LogUtil.i(TEST,"getItem:"+position);
    	
		// The config string is turned into a boolean with a "0" default, so a missing key returns
		// fragments exactly as stored.
		if(ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map,
				"attrs/hasCompColumnBarNested", "0"), false)){
			Fragment fragment = fragments.get(position);
        	
			String className = fragment.getClass().getName();

			//嵌套一层（需要通过newInstance(Bundle)方式获取对象，则需要有对象的arguments）
			if(NEW_INSTANCE_FRAGMENTS.contains(className)) {
				// Builds a new instance through the class's static newInstance(Bundle), handing it
				// the old fragment's arguments so the copy starts from the same Bundle.
				Fragment newFragment = (Fragment) ReflectUtil.invokeByStaticMethod(
						className,
						NEW_INSTANCE_METHOD,
						new Class<?>[]{Bundle.class},
						new Object[]{fragment.getArguments()}
				);
				// If the reflective call yields null, the stored fragment is returned unchanged
				// and the list is left alone.
				if (newFragment == null) {
					return fragments.get(position);
				}
				// The list entry is overwritten, so the next rebuild reads its arguments from this
				// new instance.
				fragments.set(position, newFragment);
				return newFragment;
			}
		}
    	
		return fragments.get(position);
		
    }
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes every notifyDataSetChanged drop and re-create all pages rather than
		// keep them, which is what sends updates through destroyItem.
		return POSITION_NONE;
	}
	

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
		// Indexes tagBeanList by pager position, so it needs at least as many entries as
		// fragments.
		return tagBeanList.get(position).getName();
    }
    
    private boolean isChangeTag = false;
    private boolean updating;
    
    private FragmentManager saveFm;
    private Set<Integer> oldPosition;
    
    private static final String TEST = "TEST";
    
    /**
     * After a sort-driven update only the recorded positions are destroyed, after any other update
     * every page; otherwise destroyItem does nothing and fragments stay attached.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	if(openColumnSort && isChangeTag){
    		// A recorded position, or one at or past the set's current size, is destroyed and
    		// crossed off; with oldPosition {0, 2}, position 1 is kept while 0, 2 and 3 are
    		// destroyed.
    		if(!oldPosition.contains(position) && position < oldPosition.size()){
    			
    		}else{
    			super.destroyItem(container, position, object);
    			LogUtil.i(TEST,"destroyItem:"+position);
    			oldPosition.remove(position);
    		}
    		// Once every recorded position is handled, sort mode ends and later calls fall to the
    		// updating branch.
    		if(oldPosition.size() == 0){
    			isChangeTag = false;
    		}
    	}else if(updating){
    		super.destroyItem(container, position, object);
    	}
    }

	public void updateViews(List<Fragment> fragments, List<TagBean> tagBeanList) {
		updateViews(false,fragments,tagBeanList);
	}
	
	public void updateViews(boolean changeTag,
			List<Fragment> newFragments, List<TagBean> newTagBeanList) {
		this.isChangeTag = changeTag;
			this.fragments = newFragments;
			this.tagBeanList = newTagBeanList;
			
			if(oldPosition == null){
				oldPosition = new HashSet<Integer>();
			}
			
			// Indices go into a set, so repeated updates add no duplicates; three new fragments
			// give {0, 1, 2}.
			for(int i = 0;i<fragments.size();i++){
				oldPosition.add(i);
			}
			
			// destroyItem removes pages only while this flag is up, so it brackets the notify; an
			// exception from the notify is swallowed and the flag still drops.
			updating = true;
			try {
				notifyDataSetChanged();
			} catch (Exception e) {
			}
			updating = false;
			
		
	}
	
	private void clearFragment() {
		try {  
	        // Reaches the private mFragments list of the superclass by reflection and empties it;
	        // any failure, such as a missing field, is only logged.
	        Class<?> cls = this.getClass().getSuperclass();  
	        Field fFragments = cls.getDeclaredField("mFragments");  
	        fFragments.setAccessible(true);  
	  
	        @SuppressWarnings("rawtypes")
			ArrayList mFragments = (ArrayList) fFragments.get(this);  
	        if (mFragments != null) {  
	            mFragments.clear();    
	        }  
	    } catch (Exception e) {  
	        LogUtil.e("clear saved state is error");
	    }  
	}
}
