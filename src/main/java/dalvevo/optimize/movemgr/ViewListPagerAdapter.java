/*
 * Serves a fixed list of prebuilt views as ViewPager pages: each view is added to the pager when
 * its page is created and removed when it is destroyed. The view itself is the page key, so page
 * count and keys come straight from the list.
 */
package dalvevo.optimize.movemgr;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
	
	private List views;
	
	public ViewListPagerAdapter(List views) {
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public final void finishUpdate(View container) {
	}

	@Override
	public final int getCount() {
		return views.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public final Parcelable saveState() {
		// Nothing is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public final void startUpdate(View container) {
	}

}
