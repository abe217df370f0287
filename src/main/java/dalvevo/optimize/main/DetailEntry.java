/*
 * One key/value line of a ToolItem's detail text, which can be updated in place.
 */
package dalvevo.optimize.main;

final class DetailEntry {
	private ToolItem owner;
	String key;
	String value;

	DetailEntry(ToolItem owner) {
		this.owner = owner;
	}

}
