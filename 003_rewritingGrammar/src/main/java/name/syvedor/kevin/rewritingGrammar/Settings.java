package name.syvedor.kevin.rewritingGrammar;

/**
 * TODO: have this object centered around notifying listeners that environment
 * values have been changed.  
 * 
 * Implementing this will require heavier synchronization...
 */
public interface Settings {
		
	/**
	 * Receives the key with VARIABLE_PREFIX already removed. A ParseError thrown here is collected
	 * like any other line error.
	 */
	public void assign(String keyName, String value) throws ParseError;
	
	/**
	 * 
	 * @return The keywords accepted by {@link #assign(String, String)}
	 */
	public String[] legalKeywords();
}
