/*
 * Holds a language ID and name in private fields behind getters and setters; it is not Parcelable.
 */
package si.Cynerio.IQube.Data;

public class DSOLanguage
{
	private String mLanguageID;
	private String mLanguageName;

	//empty constructor
	public DSOLanguage(){}

	//constructor with provided parameters
	public DSOLanguage(String languageID, String languageName){
		this.mLanguageID = languageID;
		this.mLanguageName = languageName;
	}

	/**
	 * Returns null until a value is set, either here or through the two-argument constructor.
	 */
	public String getLanguageID()
	{
		return mLanguageID;
	}

	public void setLanguageID(String languageID)
	{
		this.mLanguageID = languageID;
	}

	public String getLanguageName()
	{
		return mLanguageName;
	}

	public void setLanguageName(String languageName)
	{
		this.mLanguageName = languageName;
	}
}
