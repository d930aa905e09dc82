/*
 * Checked exception built directly on Exception, so a catch of MfException misses it; given a
 * logger, it writes its message and its cause's message at WARNING, and cause constructors print
 * the stack trace.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class MfBCodeException extends Exception {
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * getMessage stays null in this form; only the log gets the fixed text.
	 */
	public MfBCodeException(MfLogger logger)
	{
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "error in binary code pro");
		}
	}
	public MfBCodeException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	/**
	 * t must be non-null, since its stack trace is printed even without a logger.
	 */
	public MfBCodeException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	public MfBCodeException(String msg, Throwable t,MfLogger logger) {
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
