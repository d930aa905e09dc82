/*
 * Checked MfException subtype that logs at WARNING through its MfLogger on every construction and
 * prints the stack trace of any cause.
 */
package gs.common.exception;

import gs.common.log.MfLogger;

import java.util.logging.Level;

/**
 * 通过MfLogger记录日志的自定义异常
 */
public class MfXmlParseException extends MfException {
	private static final long serialVersionUID = 1L;
	MfLogger logger;
	/**
	 * Each constructor calls logger.log without a null test, so the logger must be non-null or
	 * construction throws NullPointerException.
	 */
	public MfXmlParseException(MfLogger logger)
	{
		super();
		this.logger=logger;
		logger.log(Level.WARNING, "error in XML parse");
	}
	public MfXmlParseException(String msg,MfLogger logger) {
		super(msg);
		this.logger=logger;
		logger.log(Level.WARNING, msg);
	}

	public MfXmlParseException(Throwable t,MfLogger logger) {
		super(t);
		this.logger=logger;
		logger.log(Level.WARNING, t.getMessage());
		t.printStackTrace();
	}

	public MfXmlParseException(String msg, Throwable t,MfLogger logger) {
		super(msg, t);
		this.logger=logger;
		logger.log(Level.WARNING, msg);
		logger.log(Level.WARNING, t.getMessage());
		t.printStackTrace();
	}
}
