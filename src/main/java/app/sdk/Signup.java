package app.sdk;

/**
 * Mutable holder for a signup code and a credential. Both stay null until set.
 */
public class Signup {
	private String signupCode;
	private String credential;
	public Signup()
	{		
	}
	
	/**
	 * Gets the credential.
	 * @return the credential.
	 */
	public String getCredential() {
		return credential;
	}
	
	/**
	 * Gets the signup code.
	 * @return the signup code.
	 */
	public String getSignupCode() {
		return signupCode;
	}
	
	/**
	 * Sets the credential.
	 * @param credential the credential to set.
	 */
	public void setCredential(String credential)
	{
		this.credential = credential;
	}

	/**
	 * Sets the signup code.
	 * @param signupCode the signup code to set.
	 */
	public void setSignupCode(String signupCode)
	{
		this.signupCode = signupCode;
	}
	
	@Override
	public String toString() {
		// Fields that were never set print as the text null.
		return "Signup{" +
			"signupCode='" + signupCode + '\''+
			", credential='" + credential + '\''+ 
		'}';
	}
}
