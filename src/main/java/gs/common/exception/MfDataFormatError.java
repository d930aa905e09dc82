/*
 * Checked exception under MfException; each constructor logs at WARNING to the MfLogger if one is
 * passed, and those with a cause also print its stack trace.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class MfDataFormatError extends MfException {
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * The log gets a fixed text, while the exception itself carries no message.
	 */
	public MfDataFormatError(MfLogger logger)
	{
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "data format error in json parsing");
		}
	}
	public MfDataFormatError(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	public MfDataFormatError(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	/**
	 * Two WARNING records are written, the message first, then the cause's message, which can
	 * itself be null.
	 */
	public MfDataFormatError(String msg, Throwable t,MfLogger logger) {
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
