/*
 * Checked MfException subtype whose constructors report to an optional MfLogger at WARNING and,
 * when a cause is given, print that cause's stack trace.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class MfSessionExpiredException extends MfException{
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * The implicit super() leaves getMessage null; the fixed expiry text is logged only when a
	 * logger is present.
	 */
	public MfSessionExpiredException(MfLogger logger)
	{
		
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "The session has expired.");
		}
	}
	public MfSessionExpiredException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	/**
	 * The log record holds only the cause's message, which may be null; the stack trace prints
	 * even without a logger.
	 */
	public MfSessionExpiredException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	public MfSessionExpiredException(String msg, Throwable t,MfLogger logger) {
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
