/*
 * Two logging entry points whose bodies are empty, so calls record nothing.
 */
package gs.common.log;

import java.util.logging.Level;

public class MfLogger {
	
	public void log(Level level, String message) {
	}
	public void log(Level level, String message, String additionalInfo) {
	}

}
