package org.welrorio.vse.cz.thd;

/**
 * match rule for mapping annotations to THD fields in Solr
 * 
 * 
 */
public class MatchRuleForField {
	/**
	 * key names the Solr field for short labels, and completeURIField names the field for full
	 * URIs. Several rules may name the same completeURIField.
	 */
	String pattern;
	String key;
	String completeURIField;

	public MatchRuleForField(String pattern, String key, String completeURIField) {
		super();
		this.pattern = pattern;
		this.key = key;
		this.completeURIField = completeURIField;
	}

	public String getCompleteURIField() {
		return completeURIField;
	}

	public String getPattern() {
		return pattern;
	}

	public String getKey() {
		return key;
	}

}
