/*
 * Reads the http and file strings from a JSON reply, reading file only when http is non-empty.
 */
package gs.common.parser.resource;

import gs.common.parser.GsParser;

import org.codehaus.jettison.json.JSONObject;

public class ResourceParser extends GsParser {
	public String file;
	public String http;

	@Override
	protected void parseData(JSONObject json) throws Exception {
		// Throws when http is missing or is not a string.
		this.http = (String) json.get("http");
		if (this.http != null && http.length() > 0) {
			this.file = (String) json.get("file");
			if (file != null && file.length() <= 0) {

			}
		}
	}

}
