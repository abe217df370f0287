/*
 * Callback carrying the previous and new page index; RecipeActivity implements it to move its
 * indicator dot.
 */
package dalvevo.optimize.batterymgr;

public interface OnPageChangeListener {

	void onPageChanged(int from, int to);

}
