package ralsavo;

/**
 * An exception class used to inform failure at a particular function call.*/
public class FailureException extends RuntimeException {
	/**
	 * Unchecked, so the parse methods can throw it without declaring it; the loader catches it
	 * once per input line.
	 */
	public FailureException()
	{
		super();
	}
	public FailureException(String str)
	{
		super(str);
	}
}
