/*
 * Checked MfException subtype; each constructor writes a WARNING record to the MfLogger if it is
 * non-null, and those taking a cause also print its stack trace.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class MfXmlMakeException extends MfException {
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * Only the log receives the fixed text; getMessage returns null.
	 */
	public MfXmlMakeException(MfLogger logger)
	{
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "error in XML make");
		}
	}
	public MfXmlMakeException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	public MfXmlMakeException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	/**
	 * Message and cause message are logged as separate records; t must be non-null.
	 */
	public MfXmlMakeException(String msg, Throwable t,MfLogger logger) {
		super(msg, t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}
}
