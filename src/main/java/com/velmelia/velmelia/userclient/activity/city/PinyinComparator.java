package com.velmelia.velmelia.userclient.activity.city;

import com.velmelia.velmelia.userclient.entity.AllCityBean;

import java.util.Comparator;

/**
 * Orders cities by their letter key, with "@" first and "#" last.
 */
public class PinyinComparator implements Comparator<AllCityBean> {

	@Override
	public int compare(AllCityBean o1, AllCityBean o2)
	{ //@排到最前面，#排到最后面
		// Equal keys, including two "@" or two "#", compare as equal before the
		// "@" and "#" rules apply.
		if(o1.getKey().equals(o2.getKey()))
		{
			return 0;
		}
		if(o1.getKey().equals("@")||o2.getKey().equals("#"))
		{
			return -1;

		}else if(o1.getKey().equals("#")||o2.getKey().equals("@"))
		{
			return 1;
		}else
		{
			return o1.getKey().compareTo(o2.getKey());
		}
	}
}
