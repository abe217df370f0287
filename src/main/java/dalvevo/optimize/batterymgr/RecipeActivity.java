/*
 * Paged screen of seven tips: onCreate inflates the pages into a ScrollLayout and builds a
 * matching row of indicator dots, each tagged with its page index. The activity registers itself
 * as the layout's page-change listener. onPageChanged finds the dots for the old and new index by
 * tag and swaps their images, so dot tags and page indices must agree.
 */
package dalvevo.optimize.batterymgr;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import dalvevo.optimize.R;

public class RecipeActivity extends Activity implements OnPageChangeListener{

	// =========================================================================
	// ================属性===================================
	// =========================================================================

	private LinearLayout indicatorLayout;

	private LayoutInflater inflater;

	private ScrollLayout scrollLayout;

	// =========================================================================
	// ================方法===================================
	// =========================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.recipe);
		
		((TextView)findViewById(R.id.textActivityTitle)).setText("ET优化大师-省电秘籍");
		
		this.inflater = LayoutInflater.from(this);

		indicatorLayout = (LinearLayout)findViewById(R.id.recipeIndicatorLayout);
		
		scrollLayout = (ScrollLayout)findViewById(R.id.scrollLayout);
		scrollLayout.setOnPageChangeListener(this);

		for(int index = 0; index < 7; index++){

			// recipe page layouts have consecutive ids
			scrollLayout.addView(inflater.inflate(R.layout.recipe_1 + index, null, false));

			ImageView icon = new ImageView(this);     

			icon.setImageResource(R.drawable.map_empty); 

			// The Integer tag is what findViewWithTag matches by equals, both for the first dot
			// below and in onPageChanged.
			icon.setTag(Integer.valueOf(index)); 

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			params.leftMargin = 2; 

			params.rightMargin = 2; 

			icon.setLayoutParams(params);

			indicatorLayout.addView(icon); 
		}

		// Page 0 starts selected; the int 0 autoboxes to an Integer equal to the tag.
		ImageView firstDot = (ImageView)indicatorLayout.findViewWithTag(0);

		firstDot.setImageResource(R.drawable.map);
	}

	@Override
	public final void onPageChanged(int from, int to)
	{
		// Both indices must be in 0..6, or no dot is found and the null result makes
		// setImageResource fail.
		ImageView fromDot = (ImageView)indicatorLayout.findViewWithTag(Integer.valueOf(from));
		ImageView toDot = (ImageView)indicatorLayout.findViewWithTag(Integer.valueOf(to));
		fromDot.setImageResource(R.drawable.map_empty);
		toDot.setImageResource(R.drawable.map);
	}

}
