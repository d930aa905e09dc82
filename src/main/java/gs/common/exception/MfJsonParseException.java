/*
 * Checked MfException subtype; given a non-null MfLogger, each constructor logs its message or the
 * cause's message at WARNING, and the cause-taking ones print the stack trace.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class MfJsonParseException extends MfException{
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * The explicit super() leaves the message null; the fixed text goes only to the log.
	 */
	public MfJsonParseException(MfLogger logger)
	{
		super();
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, "error in JSON parse");
		}
	}
	public MfJsonParseException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, msg);
		}
	}

	public MfJsonParseException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		if(logger!=null){
			logger.log(Level.WARNING, t.getMessage());
		}
		t.printStackTrace();
	}

	/**
	 * t must be non-null, since its stack trace is printed whether or not a logger is given.
	 */
	public MfJsonParseException(String msg, Throwable t,MfLogger logger) {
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
