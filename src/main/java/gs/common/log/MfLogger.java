package gs.common.log;

/**
 * Instances reach MfDataFormatError from GsParser.parse, and the one-argument parse passes null
 * here.
 */
public class MfLogger {
	
	public void log(java.util.logging.Level level, java.lang.String Message) {
	}
	public void log(java.util.logging.Level level, java.lang.String Message,java.lang.String AdditionalInfo) {
	}

}
